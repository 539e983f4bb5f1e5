package com.dravorio.addictive.match.solitaire.util;

/**
 * Hosts of the game's server, named by the system property "game.server" (read when the class loads).
 */
public class ServerUrls {
    /**
     * The property is read once at class load, so setting it later changes nothing. When it is
     * unset, the default host is used.
     */
    private static final String GAME_SERVER = System.getProperty("game.server", "https://service.example");

    /**
     * Base URL of the Retrofit API; Retrofit needs it to end with a slash.
     */
    public static final String API_HOST = GAME_SERVER + "/";

    public static final String UNION_STATS_HOST = GAME_SERVER;
}
