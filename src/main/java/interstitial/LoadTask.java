/*
 * Runnable that carries the arguments of one interstitial load so that it can run on another
 * thread.
 */
package interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.AdErrorReporter;
import com.google.android.gms.internal.ads.InterstitialAdLoader;

/** 在后台加载插屏广告的任务 */
public final class LoadTask implements Runnable {

  public final String adUnitId;
  public final AdRequest adRequest;
  public final LoadCallback callback;
  public final Context context;

  public LoadTask(Context context, String adUnitId, AdRequest adRequest, LoadCallback callback) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.adRequest = adRequest;
    this.callback = callback;
  }

  @Override
  public final void run() {
    try {
      new InterstitialAdLoader(context, adUnitId).load(adRequest.toLoadRequest(), callback);
    } catch (IllegalStateException e) {
      AdErrorReporter.forContext(context).report(e, "InterstitialAd.load");
    }
  }
}
