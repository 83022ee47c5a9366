package interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * 广告加载回调。
 */
public abstract class LoadCallback extends AdLoadCallback<InterstitialAd> {
}
