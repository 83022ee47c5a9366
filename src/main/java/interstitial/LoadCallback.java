package interstitial;

/**
 * 广告加载回调。
 */
public abstract class LoadCallback extends x0.c_2<InterstitialAd> {
}
