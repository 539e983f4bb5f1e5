/* Stand-in for the utility library's string shifter: moves every char code by n. */
package core.base.util.codec;

public class StringShifter {
    /** Each char code plus n (wrapping within char), so shift(shift(s, n), -n) equals s. */
    public static String shift(String s, int n) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] + n);
        }
        return new String(chars);
    }
}
