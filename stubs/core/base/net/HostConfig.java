/* Stand-in for the networking library's host settings: the game's server comes from a system property. */
package core.base.net;

public class HostConfig {
    /** Kinds of host a request can be made for. */
    public enum HostType { BASE_IF }

    /** The game's server: system property "game.server", read on each call. */
    public static String getBaseUrl() {
        return System.getProperty("game.server", "https://service.example");
    }

    /** Path of the server time request. */
    public static String getTimePath() {
        return "time/now";
    }
}
