// Stand-in for the Duoku platform SDK (sign-in and billing, not rebuilt): the platform's answer, as JSON.
package com.duoku.platform;

public interface IDKSDKCallBack {
	void onResponse(String paramString);
}
