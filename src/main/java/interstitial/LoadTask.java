package interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.d00;
import com.google.android.gms.internal.ads.s70;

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
    final Context context = this.context;
    String adUnitId = this.adUnitId;
    AdRequest adRequest = this.adRequest;
    LoadCallback loadCallback = this.callback;
    // Only IllegalStateException is caught. It is reported under the "InterstitialAd.load" tag,
    // and the callback is not called. Any other exception escapes to the executor.
    try {
      new d00(context, adUnitId).f(adRequest.a(), loadCallback);
    } catch (IllegalStateException e) {
      s70.c(context).a(e, "InterstitialAd.load");
    }
  }
}
