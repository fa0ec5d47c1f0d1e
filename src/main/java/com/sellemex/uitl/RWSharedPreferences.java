/*
 * Wraps one private SharedPreferences file named in the constructor; missing booleans read as
 * false unless a default is passed, and every put commits at once.
 */
package com.sellemex.uitl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写 SharedPreferences 的简单封装。没有存过的字符串读出来是 ""。
 */
public class RWSharedPreferences {

	private SharedPreferences sp;

	public RWSharedPreferences(Context context, String fileName) {
		sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public String getStringValue(String key) {
		return sp.getString(key, "");
	}

	public void putStringValue(String key, String value) {
		// commit writes synchronously, so the next read, even through another wrapper on the same
		// file name, sees the value.
		sp.edit().putString(key, value).commit();
	}

	public boolean getBooleanValue(String key) {
		return sp.getBoolean(key, false);
	}

	public boolean getBooleanValue(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBooleanValue(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}
}
