/*
 * Loads interstitial ads and declares the operations a loaded ad offers: a show callback, showing
 * in an Activity, immersive mode and response info. load checks every argument and the calling
 * thread first, then loads either on a background executor or directly on the caller's thread,
 * with results going to the LoadCallback.
 */
package interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.AdExecutors;
import com.google.android.gms.internal.ads.AdFlags;
import com.google.android.gms.internal.ads.AdSettings;
import com.google.android.gms.internal.ads.AdSwitch;
import com.google.android.gms.internal.ads.InterstitialAdLoader;

/**
 * 插屏广告对象
 * 以用于加载、展示插屏广告。
 */
public abstract class InterstitialAd {

    /**
     * 加载插屏广告。
     * @param context 任意 Context
     * @param adUnitId 广告单元 id
     * @param adRequest 广告请求
     * @param loadCallback 广告加载回调
     */
    public static void load(final Context context, final String adUnitId, final AdRequest adRequest, final LoadCallback loadCallback) {
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.");
        Preconditions.checkNotNull(loadCallback, "LoadCallback cannot be null.");
        // Null arguments or a call off the main thread fail at once with the messages given,
        // before any flag setup or loading.
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        AdFlags.initialize(context);
        // Background loading needs both the global switch and the interstitial setting; in that
        // case an IllegalStateException from the loader is reported inside LoadTask instead of
        // reaching the caller.
        if (AdSwitch.BACKGROUND_LOADING.get() && AdSettings.getInstance().get(AdFlags.INTERSTITIAL_BACKGROUND_LOAD)) {
            AdExecutors.BACKGROUND.execute(new LoadTask(context, adUnitId, adRequest, loadCallback));
        } else {
            new InterstitialAdLoader(context, adUnitId).load(adRequest.toLoadRequest(), loadCallback);
        }
    }

    /**
     * 设置插屏广告展示的回调。
     *
     * @param fullScreenCallback 展示回调
     */
    public abstract void setFullScreenCallback(FullScreenContentCallback fullScreenCallback);

    /**
     * 展示插屏广告。
     *
     * @param activity Activity 任意活跃的 Activity
     */
    public abstract void show(Activity activity);

    /**
     * 配置插屏广告是否进行沉浸模式展示的设置。
     *
     * @param immersiveModeEnabled 是否开启沉浸模式
     */
    public abstract void setImmersiveMode(boolean immersiveModeEnabled);

    /**
     * 获取广告信息。
     *
     * @return 广告信息
     */
    public abstract ResponseInfo getResponseInfo();
}
