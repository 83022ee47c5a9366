package sdk;

import android.app.Application;
import android.util.Log;

/**
 * Starts the third-party SDKs once per process; the application calls init first thing in onCreate.
 */
public class SdkBootstrap {

    private static final class Holder {
        private static final SdkBootstrap INSTANCE = new SdkBootstrap();
    }

    private Application application;

    public static SdkBootstrap getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        Log.d("SdkBootstrap", "initialised for " + application.getPackageName());
    }
}
