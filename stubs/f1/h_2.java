/*
 * Stand-in for the Google Mobile Ads SDK's settings store (ads are not rebuilt here): every setting
 * is off.
 */
package f1;

public class h_2 {

    private static final h_2 INSTANCE = new h_2();

    public static h_2 c() {
        return INSTANCE;
    }

    public Object b(Object key) {
        return Boolean.FALSE;
    }
}
