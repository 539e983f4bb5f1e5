/* Stand-in for the ads SDK's impression record: plain fields, filled by AdLogUtils, read by ImpressionLogThread. */
package c.b.b.a;

public class a_2 {
    /** Placement (app id). */
    public String a;
    /** Sub ad and ad location, the first two parts of the slot id. */
    public int b;
    public int c;
    /** Third part of the slot id; left out while negative. */
    public int d = -1;
    /** Ad type. */
    public int e;
    /** Cache usage, sent only when not empty. */
    public String f;
    /** Call to action. */
    public String g;
}
