package com.sellemex.constant;

/**
 * 全局常量。IMEI、IMSI、MACHINE_ID、VERSION_CODE 由 NetTool.getMachineInfo 在运行时填好，
 * 随每个请求的请求头发出。
 */
public class Constants {

	/** 手机串号 */
	public static String IMEI = "";
	/** 手机卡号 */
	public static String IMSI = "";
	/** 手机型号 */
	public static String MACHINE_ID = "";
	/** 程序版本号 */
	public static int VERSION_CODE = 0;

	/** 渠道号，注册和检查更新时上报 */
	public static final String COOP_NAME = "sellemex";

	/** 分销功能：购彩大厅的注册/登录按钮、账户中心的抽奖、注册时的派奖码 */
	public static final boolean IS_SALES = true;
}
