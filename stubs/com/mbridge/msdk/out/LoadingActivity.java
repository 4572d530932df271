// Stand-in for Mintegral's loading screen (com.mbridge.msdk.out.LoadingActivity), an ad SDK that is not
// served here: an empty activity, so that NotificationHelper's receiver helper compiles.
package com.mbridge.msdk.out;

import android.app.Activity;

public class LoadingActivity extends Activity {
}
