package com.dravorio.addictive.match.solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import core.base.util.codec.StringShifter;

import de.greenrobot.event.EventBus;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Shared test support: one loopback server for the JVM (game.server points at it before the
 * application starts), replies per path, Unity's messages, and the looper.
 */
public final class TestSupport {
    /**
     * Shared by every test class in the JVM; null until startServer() first runs.
     */
    private static MockWebServer server;
    private static final Map<String, MockResponse> REPLIES = new ConcurrentHashMap<>();

    /** Starts the server once and points game.server at it; call from @BeforeClass. */
    public static synchronized void startServer() throws Exception {
        // Later calls return at once, so game.server keeps the first port and all classes share
        // one reply table.
        if (server != null) {
            return;
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Looked up by path without the leading slash or query; a path with no reply gets
                // 404.
                MockResponse reply = REPLIES.get(pathOf(request));
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the OS pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String url = server.url("/").toString();
        System.setProperty("game.server", url.substring(0, url.length() - 1));
    }

    /** Answers path with json shifted +15, as the game's server does. */
    public static void reply(String path, String json) {
        replyPlain(path, StringShifter.shift(json, 15));
    }

    public static void replyPlain(String path, String body) {
        // A later call for the same path replaces the reply; the one response answers every
        // request to that path.
        REPLIES.put(path, new MockResponse().setBody(body));
    }

    /** The next request for path (query left out), or null after 5 s; others are passed over. */
    public static RecordedRequest take(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Waits only for the time left, so skipping requests for other paths still ends within
            // 5 s; skipped requests are consumed.
            RecordedRequest request = server.takeRequest(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (request != null && path.equals(pathOf(request))) {
                return request;
            }
        }
        return null;
    }

    private static String pathOf(RecordedRequest request) {
        // encodedPath holds no query and starts with "/", so "/log/foobar?x=1" gives "log/foobar".
        return request.getRequestUrl().encodedPath().substring(1);
    }

    /** Forgets replies and recorded requests; unregisters the application from EventBus. */
    public static void reset() throws InterruptedException {
        REPLIES.clear();
        // Drains until 1 ms passes with no request, so the next test's take() sees only its own
        // requests.
        while (server != null && server.takeRequest(1, TimeUnit.MILLISECONDS) != null) {
            // drain
        }
        EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
    }

    /** Lets background threads and the main looper run for the given time. */
    public static void run(long millis) throws InterruptedException {
        // Steps of 50 ms, so millis rounds up: run(100) is two steps, run(120) three.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Unity's messages so far, as "object method arg". */
    public static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Keeps only lines with this prefix, and drops the prefix.
            if (item.msg.startsWith("UnitySendMessage ")) {
                messages.add(item.msg.substring("UnitySendMessage ".length()));
            }
        }
        return messages;
    }
}
