// Stand-in for Crashlytics (crash reporting), which no registry here serves: the kit that
// MyApplication hands to Fabric's setup. It reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
