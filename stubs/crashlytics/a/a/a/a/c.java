// Stand-in for Fabric's setup class (a.a.a.a.c), which no registry here serves: it takes the
// app's kits and logs them; no crash is reported anywhere.
package a.a.a.a;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class c {
    public static void a(Context context, Crashlytics... kits) {
        Log.i("Fabric", "stand-in: " + kits.length + " kit(s) for " + context.getPackageName() + ", nothing is reported");
    }
}
