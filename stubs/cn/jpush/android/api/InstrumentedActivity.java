/*
 * Stand-in for the JPush push SDK's InstrumentedActivity. The push service and its servers can't
 * be had here; this is a plain Activity so the app's splash runs. onResume/onPause are left to the
 * subclass (the splash declares them protected).
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
