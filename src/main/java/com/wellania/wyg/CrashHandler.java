package com.wellania.wyg;

import android.app.Activity;

public class CrashHandler extends Activity {
}
