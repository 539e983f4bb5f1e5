package com.dravorio.addictive.match.solitaire.ads;

import android.content.Context;

import c.b.f.d_2;

import com.dravorio.addictive.match.solitaire.service.DeviceInfo;
import com.dravorio.addictive.match.solitaire.util.ServerUrls;

import i.a.c.c_2;
import i.a.d.a.j;
import i.a.d.a.m;

/**
 * Posts one batch of impression records under a single "data" field.
 */
public class ImpressionLogRequest extends c.b.f.a_2<Void> {

    public static final String BASE_URL = ServerUrls.UNION_STATS_HOST;

    private i.a.c.e_2 payload;

    /**
     * If building the payload throws, payload stays null and the request is still created.
     */
    public ImpressionLogRequest(Context context, i.a.c.b_2 data) {
        super(context, "log/foobar");
        try {
            payload = new i.a.c.e_2();
            payload.a("data", data);
        } catch (c_2 e) {
            e.printStackTrace();
        }
    }

    @Override
    protected m a(String method, String path, String... params) {
        // The device parameters are attached as a header value built from the context.
        j builder = c.b.f.b_2.a(c_4, BASE_URL, d_2.a_2.BASE_IF);
        builder.a(new c.b.f.e_2());
        builder.a_7(c.b.d.b.a_2.a("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildRequestParams(c_4));
        builder.b(path);
        // The app id query value is a fixed string and is sent exactly as written.
        builder.b("appid", "YOUR_APP_ID");
        builder.a("data", payload);
        return builder.c();
    }

    /**
     * The response body is read but its "data" value is not used, and any exception is swallowed,
     * so the request always yields null.
     */
    @Override
    protected Void a(m response, String method, String... params) {
        try {
            if (response != null) {
                if (response.a() != null) {
                    i.a.c.e_2 json = (i.a.c.e_2) response.a();
                    if (json != null) {
                        json.l("data");
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Failures are ignored; no retry is attempted.
     */
    @Override
    protected Void a(i.a.b.a_2 exception, String method, String... params) {
        return null;
    }

}
