/* Stand-in for the game's server: answers on loopback from a folder of reply files and logs each request. */
package server;

import core.base.util.codec.StringShifter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A small HTTP/1.1 server: one thread and one request per connection. Request path "a/b" is
 * answered with the file {folder}/a/b.json, sent shifted +15 (each char code + 15, undone by the
 * requests' shift of -15), or else with {folder}/a/b.plain.json, sent as it is (for replies read
 * without the shift: Retrofit's user/login, log/foobar). Other paths get 404. The folder is the
 * system property game.server.replies, default "stubs/server-replies". Header names are taken as
 * sent. Each request prints one line: method, path, header names, parameters (query and form body).
 */
public class GameServerStandIn {
    private static ServerSocket server;

    /** Starts on 127.0.0.1 (port 0: any free port) and returns "http://127.0.0.1:PORT". */
    public static synchronized String start(int port) throws IOException {
        stop();
        final Path folder = Paths.get(System.getProperty("game.server.replies", "stubs/server-replies"))
                .toAbsolutePath().normalize();
        final ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        server = socket;
        new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread worker = new Thread(() -> serve(client, folder));
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return; // closed by stop()
                }
            }
        }, "game-server-stand-in").start();
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
        }
    }

    /** Runs alone: optional argument the port (default 0). */
    public static void main(String[] args) throws IOException {
        System.out.println("game server stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private static void serve(Socket client, Path folder) {
        try (Socket c = client) {
            answer(new BufferedInputStream(c.getInputStream()), c.getOutputStream(), folder);
        } catch (Exception e) {
            System.out.println("game server stand-in: " + e);
        }
    }

    private static void answer(InputStream in, OutputStream out, Path folder) throws IOException {
        String[] request = readLine(in).split(" ");
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        String length = headers.get("Content-Length");
        byte[] raw = in.readNBytes(length == null ? 0 : Integer.parseInt(length));
        String body = new String(raw, StandardCharsets.UTF_8);
        if (request.length < 2) {
            reply(out, "400 Bad Request", null);
            return;
        }
        URI uri = URI.create(request[1]);
        String path = uri.getPath().replaceAll("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(uri.getRawQuery(), params);
        String type = headers.get("Content-Type");
        boolean form = type != null && type.startsWith("application/x-www-form-urlencoded");
        if (form) {
            parseForm(body, params);
        }
        System.out.println(request[0] + " /" + path
                + " headers=" + headers.keySet()
                + " params=" + params
                + (form || body.isEmpty() ? "" : " body=" + body.replaceAll("\\s+", " ")));

        Path shifted = folder.resolve(path + ".json").normalize();
        Path plain = folder.resolve(path + ".plain.json").normalize();
        if (shifted.startsWith(folder) && Files.isRegularFile(shifted)) {
            reply(out, "200 OK", StringShifter.shift(Files.readString(shifted), 15));
        } else if (plain.startsWith(folder) && Files.isRegularFile(plain)) {
            reply(out, "200 OK", Files.readString(plain));
        } else {
            reply(out, "404 Not Found", null);
        }
    }

    private static void reply(OutputStream out, String status, String text) throws IOException {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + "\r\n"
                + (text == null ? "" : "Content-Type: text/plain; charset=utf-8\r\n")
                + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    /** One line without its CR LF; "" at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
