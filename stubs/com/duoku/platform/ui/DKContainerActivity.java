// Stand-in for the Duoku platform SDK's screen (sign-in and billing, not rebuilt).
package com.duoku.platform.ui;

import android.app.Activity;

public class DKContainerActivity extends Activity {
}
