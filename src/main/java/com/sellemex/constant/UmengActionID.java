package com.sellemex.constant;

/**
 * 友盟统计的事件ID
 */
public class UmengActionID {

	/** 购彩大厅 登录按钮 */
	public static String buyLoginBtn = "buyLoginBtn";
	/** 购彩大厅 注册按钮 */
	public static String buyRegisterBtn = "buyRegisterBtn";
	/** 进入注册界面 */
	public static String registerAct = "registerAct";
	/** 注册按钮 */
	public static String registerBtn = "registerBtn";
	/** 注册成功 */
	public static String registerSuccess = "registerSuccess";
	/** 登录界面 注册按钮 */
	public static String loginRegisterBtn = "loginRegisterBtn";
}
