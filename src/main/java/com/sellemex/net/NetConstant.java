/*
 * Holds app-wide constants plus a few mutable static fields: lottery IDs as strings, numeric
 * result codes, key strings, recharge, bind and filter codes, and arrays that map each play to an
 * icon, a title resource and an ID. The arrays are read by index, so position i in ICONS,
 * PAPER_TITLE and PAPER_CODE describes the same play, and the three MAIN_ arrays follow the same
 * rule among themselves. The non-final statics are state shared by every class that touches them.
 */
package com.sellemex.net;

import com.sellemex.R;

public class NetConstant {

	public final static int BASE_ID = 0;
	
	/**
	 * Non-final and starting false, so they act as shared state that any class can change.
	 */
	public static boolean isLogin = false;
	public static boolean isOnce = false;
	public static boolean isWifi = false;
	public static boolean isGPRS = false;
	/********************彩种ID********************/
	public static final String PAY_URL = "https://msp.alipay.com/x.htm";
	/**
	 * IDs are strings, not ints, so they are compared with equals; each *_JSON field beside an ID
	 * is a non-final slot that starts null.
	 */
	public static final String PLS = "100";
	public static String PLS_JSON;
	public final static String PLW = "102";
	public static String PLW_JSON;
	public static final String QXC = "103";
	public static String QXC_JSON;
	public final static String DLT = "106";
	public static String DLT_JSON;
	public static final String EEXW = "104";
	public static final String QLC = "117";
	public static String QLC_JSON;
	public static final String FCSD = "116";
	public static String FCSD_JSON;
	public static final String SSQ = "118";
	public static String SSQ_JSON;
	/****国家彩管中心三期***/
	public static final String CT_SF = "108";   //胜负彩
	public static final String CT_RXJ="109";//任选九
	public static final String CT_LCBQ="110";//6场
	public static final String CT_SCJQ="111";//4场
	public static final String SD_SYXW = "112";
	public static final String JX_SYXW = "113";
	public static final String CHQ_SSC = "114";
	//竞彩篮球
		public static final String JCL_RF = "214";					// 让分		
		public static final String JCL_DX = "215";					// 大小		
		public static final String JCL_SPF = "216";					// 胜平负		
		public static final String JCL_SFC = "217";					// 胜分差
		//竞彩足球
		public static final String JCZ_RQ_SPF = "210";				// 让球
		public static final String JCZ_BF = "211";					// 比分		
		public static final String JCZ_ZJQ = "212";					// 总进球		
		public static final String JCZ_BQC_SPF = "213";				// 半全场
		public static final String JCZ_SPF = "218";					// 胜平负
		
	/******************************OTHER******************************/
	public static final int M_SUCCESS = 0;
	/**
	 * Result codes 0 to 8 are consecutive with 9 unused and M_ON_MONEY far off at 10010; M_SUCCESS
	 * shares 0 with NET_SUCCESS, so one switch cannot hold both as case labels.
	 */
	public static final int M_ERR = 1;
	public static final int M_EXCEPTION = 2;
	public static final int M_REFRESH = 3;
	public static final int M_REFRESH_FAIL = 4;
	public static final int M_SUCCESS_1 = 5;
	public static final int M_SUCCESS_2 = 6;
	public static final int M_SUCCESS_3 = 7;
	public static final int M_ERR_1 = 8;
	public static final int M_ON_MONEY = 10010;
	/**
	 * All three arrays have 24 entries: index 7 gives join_ssc, title_ssc and CHQ_SSC ("114"),
	 * index 18 gives join_11x5, title_osxw and SD_SYXW ("112"). The five football and four
	 * basketball plays reuse one icon each.
	 */
	public static final int[] ICONS = {R.drawable.join_ssq, R.drawable.join_fc3d, R.drawable.join_qlc, R.drawable.join_dlt, R.drawable.join_qxc, R.drawable.join_pl3, R.drawable.join_pl5, R.drawable.join_ssc, R.drawable.join_gd11x5, R.drawable.join_jczq, R.drawable.join_jczq, R.drawable.join_jczq, R.drawable.join_jczq, R.drawable.join_jczq, R.drawable.join_jclq, R.drawable.join_jclq, R.drawable.join_jclq, R.drawable.join_jclq,R.drawable.join_11x5,R.drawable.join_22x5,R.drawable.join_zcsfc,R.drawable.join_zcr9c,R.drawable.join_zc6cbq,R.drawable.join_zcjqc};
	/**
	 * 13 entries, aligned with MAIN_PAPER_TITLE and MAIN_PAPER_CODE; football and basketball
	 * shrink to one entry each, coded by JCZ_RQ_SPF and JCL_RF.
	 */
	public static final int[] MAIN_ICONS = {R.drawable.join_ssq, R.drawable.join_fc3d, R.drawable.join_qlc, R.drawable.join_dlt, R.drawable.join_qxc, R.drawable.join_pl3, R.drawable.join_pl5, R.drawable.join_ssc, R.drawable.join_gd11x5, R.drawable.join_zcsfc,R.drawable.join_zcr9c, R.drawable.join_jczq, R.drawable.join_jclq};
	public static final int[] PAPER_TITLE = {R.string.title_ssq, R.string.title_fc3d, R.string.title_qlc, R.string.title_dlt, R.string.title_qxc, R.string.title_pl3, R.string.title_pl5, R.string.title_ssc, R.string.title_sxw, R.string.title_jcz_rq_spf, R.string.title_jcz_bf, R.string.title_jcz_zjq, R.string.title_jcz_bqc, R.string.title_jcz_spf, R.string.title_jcl_rf, R.string.title_jcl_dxf, R.string.title_jcl_sf, R.string.title_jcl_sfc, R.string.title_osxw, R.string.title_eexw,
	    R.string.title_ct_sf,R.string.title_ct_rxj,R.string.title_ct_lcbq,R.string.title_ct_scjq
	    };
	public static final int[] MAIN_PAPER_TITLE = {R.string.title_ssq, R.string.title_fc3d, R.string.title_qlc, R.string.title_dlt, R.string.title_qxc, R.string.title_pl3, R.string.title_pl5, R.string.title_ssc, R.string.title_sxw,R.string.title_ct_sf, R.string.title_ct_rxj, R.string.title_jcz, R.string.title_jcl};
	public static final String[] MAIN_PAPER_CODE = { SSQ, FCSD, QLC, DLT, QXC, PLS, PLW, CHQ_SSC, JX_SYXW,CT_SF,CT_RXJ,JCZ_RQ_SPF, JCL_RF};
	/**
	 * Order is not numeric: SSQ ("118") comes first and PLS ("100") sixth, so adding a play means
	 * inserting at the same index in all three arrays.
	 */
	public static final String[] PAPER_CODE = {SSQ, FCSD, QLC, DLT, QXC, PLS, PLW, CHQ_SSC, JX_SYXW, JCZ_RQ_SPF, JCZ_BF, JCZ_ZJQ, JCZ_BQC_SPF,JCZ_SPF, JCL_RF, JCL_DX, JCL_SPF, JCL_SFC, SD_SYXW, EEXW,CT_SF,CT_RXJ,CT_LCBQ,CT_SCJQ};
	
	public static final int NET_SUCCESS = 0;

	
	/***********************文件名****************************/
	public static final String USER_BALANCE = "user_balance";
	public static double actvalue = 0.00;
	/**
	 * Unlike the other trade types this holds three codes joined by commas, so as a whole string
	 * it equals none of them.
	 */
	public static final String TRADE_TYPE_RECHARGE = "1005,1006,1007";
	public static final String TRADE_TYPE_BONUS = "1003";
	public static final String TRADE_TYPE_CHANNEL = "1009";
	public static final String TRADE_TYPE_DRAW = "1010";
	public static final String TITLE = "title";
	public static final String ISSUE="issue";
	public static final String STATUS="status";
	public static final String LOTTERYID="lotteryId";
	public static final String FINISH_ISSUE="finish_issue";
	public static final String USERTURN = "isUser";
	public static boolean isValue =false;//账户验证标识
	    //     是否是实名认证
	public static boolean isActvalue = false;
	public static final String BUY_PROTOCOL = "buy_protocol.html";
	public static final String LOGIN_PROTOCOL = "login_protocol.html";
	public static final String MORE_ABOUT="more_about.html";
	public static final String MORE_HELP="more_help.html";
	public static final String MORE_JOIN="more_join.html";
	
	
	//充值类型
	public static final int RQF_PAY = 1;
	public static final String RECHARGE_TYPE="recharge_type";
	public static final int RECHARGE_TYPE_CFT = 2;
	public static final int RECHARGE_TYPE_ZFB = 16;//充值类型     支付宝
	//提交类型
	public static final int BUY = 1;
	/**
	 * BUY and JOIN reuse 1 and 2, the same values as TOU_SEARCH_FLAG and ZHUI_SEARCH_FLAG, so the
	 * number alone does not tell which kind a value is.
	 */
	public static final int JOIN = 2;
	public static final String BONUS_TIME="bonus_time";
	public static final String BONUS_STOP_FLAG = "bonus_flag";
	/**
	 * Only the stopped value 1 is defined; any other value, such as 2, fails an equality test
	 * against this constant.
	 */
	public static final int BONUS_STOP = 1;//1:已停奖 2:未停奖
	public static final String ZC_TITLE = "zcTitle";
	public static final String ZC_ISGUO = "isGuo";
	public static final String ZC_LOTNO = "zcLotno";
	public static final String ZC_TABLE = "zcTable";
	public static final String ZC_TOU = "zcTou";
	
	public static final String SERIAL_ID="serialId";
	public static final String WEB_ID="webId";
	public static final String TOTAL_MONEY = "total_money";
	public static final String TOTAL_COUNT = "total_count";
	public static final String NO_MORE = "no_more";
	public static final String isJoin = "isJoin";
	public static final String LOTTERY_NAME = "lotteryName";
	public static final String ISSUE_NUM = "issueNum";
	public static final String CREATE_TIME = "create_time";
	public static final String CREATE_NAME = "crate_name";
	public static final String PHONE_NUMBER = "phone_number";
	public static final String PLAN_CONTENT = "plan_content";
	/**追号计划***/
	public static final String ZHUI_ISSUE = "zhui_issue";
	public static final String ZHUI_MONEY = "zhui_money";
	/**INPUT**/
	public static final int TOU_SEARCH_FLAG = 1;
	/***机构的三期**/
	public static final String ZC_R9C = "109";
	/**
	 * These reuse the CT_ values 108 to 111: ZC_SFC equals CT_SF, ZC_R9C equals CT_RXJ, ZC_BQC
	 * equals CT_LCBQ and ZC_JQC equals CT_SCJQ, so either name matches the same ID.
	 */
	public static final String ZC_BQC = "110";//6场
	public static final String ZC_JQC = "111";//4场
	public static final String ZC_SFC = "108";//14场
	public static final int ZHUI_SEARCH_FLAG = 2;
	/****绑定标识**/
	public static final int BIND_INFO_FLAG = 1;
	public static final int BIND_PHONE_FLAG = 2;
	public static final int BIND_BANK_FLAG = 3;
	/***我的彩票筛选记录**/
	public static final int CHANNEL_RECORD_UNFINISH = 7;
	/**
	 * The channel and chase filters share 7, 8 and 9 with different meanings (unfinished or in
	 * progress, bonus or completed, all or aborted), so the list being filtered decides how a
	 * value is read.
	 */
	public static final int ZHUI_RECORD_IN = 7;
	public static final int ZHUI_RECORD_COMPLETED = 8;
	public static final int ZHUI_RECORD_ABORTED =9;
	public static final int CHANNEL_RECORD_BONUS = 8;
	public static final int CHANNEL_RECORD_ALL = 9;
	/**其他**/
	public static final int ET_WIDTH_REDUCE = 150;
	
	
	
}
