/*
 * Holds one help-page path per lottery, each made by joining the shared BASE prefix to a
 * help_*.html name. The fields are static but not final, so any code can replace a page at
 * runtime.
 */
package com.sellemex.constant;

/**
 * 各彩种的玩法帮助页，投注界面的帮助按钮用 WebView 打开。
 */
public class HelpUrlConstants {

	private static final String BASE = "file:///android_asset/";

	public static String ssqUrl = BASE + "help_ssq.html";
	public static String fc3dUrl = BASE + "help_fc3d.html";
	public static String qlcUrl = BASE + "help_qlc.html";
	public static String dltUrl = BASE + "help_dlt.html";
	public static String qxcUrl = BASE + "help_qxc.html";
	public static String pl3Url = BASE + "help_pl3.html";
	public static String pl5Url = BASE + "help_pl5.html";
	public static String sscUrl = BASE + "help_ssc.html";
	public static String sxwUrl = BASE + "help_sxw.html";
	public static String sfcUrl = BASE + "help_sfc.html";
	public static String rxjUrl = BASE + "help_rxj.html";
	public static String jcZqUrl = BASE + "help_jczq.html";
	public static String jcLqUrl = BASE + "help_jclq.html";
}
