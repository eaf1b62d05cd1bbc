// Stand-in for the Duoku platform SDK (sign-in and billing, not rebuilt): keeps the settings it is set.
package com.duoku.platform;

public class DkPlatformSettings {

	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

	public enum GameCategory { ONLINE_Game }

	public GameCategory gameCategory;
	public String appid, appkey, versionName;
	public int orient;

	public void setGameCategory(GameCategory category) {
		gameCategory = category;
	}

	public void setAppid(String id) {
		appid = id;
	}

	public void setAppkey(String key) {
		appkey = key;
	}

	public void setmVersionName(String name) {
		versionName = name;
	}

	public void setOrient(int orientation) {
		orient = orientation;
	}
}
