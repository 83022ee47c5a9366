/*
 * Stand-in for the Google Mobile Ads SDK's ad load callback (ads are not rebuilt here); the
 * stand-in loader only ever calls onAdFailedToLoad.
 */
package x0;

public abstract class c_2<T> {

    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(a_2 error) {
    }
}
