/*
 * Cocos2d-x activity that connects the native game library to the Duoku platform SDK and to
 * support helpers. onCreate stores the instance in STATIC_REF, which every static method uses, so
 * those methods need onCreate to have run first. duokuLogin and duokuPay go to the UI thread to
 * open an SDK screen and read the JSON state_code that the SDK sends back. The results go to
 * native code through onDuokuLogin, onDuokuLogout and onDuokuPay, which are always posted to the
 * GL thread. Other static helpers build a diagnostic email and open CrashHandler.
 */
package com.wellania.wyg;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.duoku.game.DKGameSDK;
import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.wellania.wyg.baidu.R;
import com.umeng.social.CCUMSocialController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class WestAdventureAndroid extends Cocos2dxActivity{
	
	
	/**
	 * This is null until onCreate assigns it, so any static method called before then throws a
	 * NullPointerException.
	 */
	public static Cocos2dxActivity STATIC_REF = null;
	
	/**
	 * Both values are passed to DkPlatformSettings in initApp, and appKey is also given to
	 * DKGameSDK on every resume and pause.
	 */
	final public static String appId = "YOUR_APP_ID";
	final public static String appKey = "YOUR_APP_KEY";

	//多酷账号
	static String uid = "";
	static String sid = "";
	
	/**
	 * The native library loaded below implements these; the code here calls them only inside
	 * runOnGLThread.
	 */
	public static native void onDuokuLogin(String UID,String session);
	public static native void onDuokuLogout();
	public static native void onDuokuPay(int payResult);
	
	
	static {
		// This runs when the class is first loaded, before any of the native methods above can be
		// reached.
		System.loadLibrary("game");
	}
	
	
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        CCUMSocialController.initSocialSDK(this, "init umeng sdk");
        
        // This must be assigned before initApp, because initApp passes STATIC_REF rather than this
        // to DkPlatform.init.
        STATIC_REF = this; 
        
        //多酷SDK
        initApp();  
		//注册多酷悬浮窗
		setDkSuspendWindowCallBack();  

    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The social SDK receives the result before the base class handles it.
		CCUMSocialController.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

    
    /**
     * Uses getContext() instead of an activity instance, so the method can be called statically.
     */
    public static void onNativeCrashed() {
		Log.i(Game4fApplication.TAG, "onNativeCrashed");

		getContext().startActivity(new Intent(getContext(), CrashHandler.class));
    }
    
    public static String getIMEI()
	{
    	// Returns whatever TelephonyManager reports, which can be null on devices without
    	// telephony.
    	String imei = ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE))
			    .getDeviceId();
    			Log.i(Game4fApplication.TAG,"imei:"+imei);
    			return imei; 
	}

	public static String getMacAddr() {
		
		WifiManager wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
		
	}
    
    /**
     * Reads the stream line by line through an 18096-character buffer and ends every line with \n,
     * so "a\nb" comes back as "a\nb\n". It does not close the stream.
     */
    static String readAllOf(InputStream s) throws IOException
	{
		BufferedReader br = new BufferedReader(new InputStreamReader(s),18096);
		String buffer;
    	StringBuilder log = new StringBuilder();

		while (null != (buffer = br.readLine())) {
			log.append(buffer); 
			log.append("\n");
		}
		
		return log.toString();
	}

    /**
     * Subject fields in order are app version, device model, ROM mod version and build
     * fingerprint. Returns true only when the direct send starts. If no handler exists, it tries a
     * chooser and still returns false.
     */
    static boolean tryEmailAuthor(Context c, boolean crash, String logcat) {
		String addr = c.getString(R.string.author_email);
		Intent i = new Intent(Intent.ACTION_SEND);
		String modVer = "";
		try {
			// Any failure of this getprop call leaves modVer empty, and below it then becomes
			// "original".
			Process p = Runtime.getRuntime().exec(new String[] {"getprop","ro.modversion"});
			modVer = readAllOf(p.getInputStream()).trim();
			p.destroy();
		} catch (Exception e) {
		}
		if (modVer.length() == 0)
			modVer = "original";
		
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { addr, "" });
		i.putExtra(Intent.EXTRA_SUBJECT,
				MessageFormat.format(
						c.getString(crash?R.string.crash_subject:R.string.email_subject),
						getVersion(c), Build.MODEL, modVer, Build.FINGERPRINT
				));
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_TEXT, logcat == null ? "" : logcat);
		try {
			c.startActivity(i);
			return true;
		} catch (ActivityNotFoundException ex) {
			try { //no email client installed
				c.startActivity(Intent.createChooser(i, null));
			} catch (Exception ex2) {
				ex2.printStackTrace();
				Toast.makeText(c, ex2.toString(), Toast.LENGTH_LONG).show();
			}
		}
		
		return false;
	}
    
    /**
     * If the package lookup throws, the version falls back to the unknown_version string.
     */
    static String getVersion(Context context) {
    	String version;
    	try {
    		PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    		version = pi.versionName;
    	} catch (Exception ex) {
    		version =  context.getString(R.string.unknown_version);
    	}
		return version;
	}
    
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
    	boolean result;
		final int code = event.getKeyCode();
		final int action = event.getAction();
		// Only the release of Back is intercepted. Returning true keeps the base activity from
		// acting on it, and the dialog decides whether to exit.
		if (action == KeyEvent.ACTION_UP && code == KeyEvent.KEYCODE_BACK)
		{
			// Show confirmation dialog if leaving app
			showExitDialog();
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		
		return result;
	}
    
    @Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
    	boolean result;
    	final int action = event.getAction();
		// The check uses the raw getAction() value, so the pointer-index bits are part of the
		// match. Matching events are never dispatched and are reported as unhandled.
		if ( event.getPointerCount() > 1 && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_1_DOWN) ){
    		result = false;
    	} else {
    		result = super.dispatchTouchEvent(event);
    	}
		return result;
	}
    
    private void showExitDialog()
    {
		new AlertDialog.Builder(this)
		.setMessage(R.string.exit_msg)
		.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.cancel();
	        }
	    })
		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
	            // The SDK is torn down here because killProcess ends the process without reaching
	            // onDestroy.
	            DkPlatform.destroy(WestAdventureAndroid.this);
	            android.os.Process.killProcess(android.os.Process.myPid());
			}
		})
		.show();
    }
    
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This covers destruction paths other than the exit dialog.
		DkPlatform.destroy(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The resume and pause reports to DKGameSDK stay paired with the activity lifecycle.
		DKGameSDK.onResume(this, appKey);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DKGameSDK.onPause(this, appKey);
	}

    
    private void initApp() {

		// Declares an online game in portrait orientation. The fixed version name here is separate
		// from the package version that getVersion reads.
		final DkPlatformSettings appInfo = new DkPlatformSettings();
	
		appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		appInfo.setAppid(appId);
		appInfo.setAppkey(appKey);
		appInfo.setmVersionName("2.0.1");
		appInfo.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);
	
		DkPlatform.init(STATIC_REF, appInfo);
    }
    
    private void setDkSuspendWindowCallBack() {
    	DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() {
			@Override
			public void onResponse(String response) {
				// A response that fails to parse leaves the code at 0, which matches no branch, so
				// it is ignored.
				int _stateCode = 0;
				try {
					final JSONObject _jsonObj = new JSONObject(response);
					_stateCode = _jsonObj.getInt("state_code");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (_stateCode == 2005) {//登出操作
					// Native code is never called directly from the SDK callback; the call is
					// posted to the renderer thread.
					STATIC_REF.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							onDuokuLogout();
						}
					});
				}
			}
		});
    }
    
    static Intent getLoginIntent() {
    	final Bundle _bundle = new Bundle();
		// 1001: login function
		_bundle.putInt("function_code", 1001);
	
		// This is an explicit intent, so it fails if STATIC_REF has not been set yet.
		Intent _intent = new Intent(STATIC_REF, DKContainerActivity.class);
		_intent.putExtras(_bundle);
		return _intent;
	}
	
    
    
	public static void duokuLogin(){

		// The SDK activity is opened from the UI thread. Its callback then sends each outcome to
		// the GL thread, or to the UI thread for the toast.
		STATIC_REF.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		

		DkPlatform.invokeActivity(STATIC_REF, getLoginIntent(),
				new IDKSDKCallBack() {
					@Override
					public void onResponse(String response) {
						// If the response cannot be parsed, the state stays 0, and any state
						// outside the three handled codes does nothing.
						int _loginState = 0;
						JSONObject jsonObj;
						try {
							jsonObj = new JSONObject(response);
							_loginState = jsonObj.getInt("state_code");
							uid = jsonObj.getString("user_id");
							sid = jsonObj.getString("user_sessionid");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// 1021: login success, 1106: login cancelled, 1004: exit
						if (1021 == _loginState) {
							STATIC_REF.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									onDuokuLogin(uid, sid);
								}
							});
						} else if (1106 == _loginState) {
							STATIC_REF.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(
											STATIC_REF,
											"取消登录",
											Toast.LENGTH_SHORT).show();	
								}
							});
						}
						else if(1004 == _loginState){
							STATIC_REF.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									onDuokuLogout();
								}
							});
						}
					}
				});
			}
		});
	}
	
    /**
     * Every value goes into a string extra, so num 6 and rate 10 become "6" and "10". gameParams
     * becomes the order id, appinfo the pay description and desctiption the currency name.
     */
    static Intent getRechargeIntent(int num, int rate, String desctiption, String gameParams, String appinfo) {
		final Bundle _bundle = new Bundle();
		// 2001: recharge function
		_bundle.putInt("function_code", 2001);
		_bundle.putString("cp_amount", "" + num);
		_bundle.putString("cp_exchange_ratio", "" + rate);
		_bundle.putString("cp_order_id", gameParams);
		_bundle.putString("cp_pay_desc", appinfo);
		_bundle.putString("cp_gamebi_name", desctiption);
	
		final Intent _intent = new Intent(STATIC_REF,DKPaycenterActivity.class);
		_intent.putExtras(_bundle);
		return _intent;
	}
    public static void duokuPay(final int num, final int rate, final String desctiption, final String gameParams, final String appinfo){
    	STATIC_REF.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The intent is built inside the UI-thread runnable, so building it and calling
				// invokeActivity both happen on that thread.
				final Intent _intent = getRechargeIntent(num,rate,desctiption,gameParams,appinfo );
				DkPlatform.invokeActivity(STATIC_REF, _intent, new IDKSDKCallBack(){
					@Override
					public void onResponse(String arg0) {
						try {
							final JSONObject jsonObject = new JSONObject(arg0);
							// Any parse failure, including a missing state_code or message, falls
							// into the catch below and reports nothing to native code. Only state
							// 0 calls onDuokuPay.
							final int mStateCode = jsonObject.getInt("state_code");
							jsonObject.getString("message");
							if (!jsonObject.isNull("cp_order_id"))
								jsonObject.getString("cp_order_id");
							// 判断返回值状态码
							if (mStateCode == 0) {
								// 支付成功
								STATIC_REF.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										onDuokuPay(1001);
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
    	});
    }
    
}
