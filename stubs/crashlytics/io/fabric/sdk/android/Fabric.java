// Stand-in for Fabric's setup class (io.fabric.sdk.android.Fabric), which no registry here serves: it
// takes the app's kits and logs them; no crash is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    /**
     * Void here; the real Fabric.with returns a Fabric.
     */
    public static void with(Context context, Crashlytics... kits) {
        Log.i("Fabric", "stand-in: " + kits.length + " kit(s) for " + context.getPackageName() + ", nothing is reported");
    }
}
