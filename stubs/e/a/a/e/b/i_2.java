package e.a.a.e.b;

/**
 * Stand-in for the maker's remote config client (shrunk name kept). No config server is reachable
 * here, so every value reads as the default given.
 */
public class i_2 {

    private static final i_2 INSTANCE = new i_2();

    public static i_2 a() {
        return INSTANCE;
    }

    /** Fetches the latest config; there is none to fetch. */
    public void c() {
    }

    /** The value of key in namespace, or the default. */
    public String a(String namespace, String key, String defaultValue) {
        return defaultValue;
    }
}
