package com.dravorio.addictive.match.solitaire.util;

import core.base.util.codec.Base64Util;

public class EncodedValues {

    public final static String MAIN_BASE = decode("");
    public final static String SHARED_BASE = decode("");
    public final static String SIDE_BASE = decode("");
    public final static String SPARE_BASE = decode("");

    public final static String FALLBACK_ROUTE = decode("");
    public final static String HANDSHAKE_ROUTE = decode("");
    public final static String VERIFY_ROUTE = decode("");
    public final static String DISPATCH_ROUTE = decode("");
    public final static String ARCHIVE_ROUTE = decode("");

    public final static String PRIMARY_ROUTE = decode("");
    public final static String BATCH_ROUTE = decode("");


    public final static String PARTNER_BASE = decode("");
    public final static String AUDIT_ROUTE = decode("");
    public final static String SUBMIT_ROUTE = decode("");

    public static String decode(String text) {
        return Base64Util.decode(text, "utf8");
    }

}
