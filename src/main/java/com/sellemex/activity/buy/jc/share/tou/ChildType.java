package com.sellemex.activity.buy.jc.share.tou;

import com.sellemex.R;

/**
 * 竞彩过关方式:名称的字符串id和提交的过关编号,三个数组下标一一对应。
 * 前7个为2串1到8串1,之后为多串过关(3串3到8串247),顺序与JcTouZhuShu一致
 */
public class ChildType {

	/** 过关方式名称 */
	public int[] checkTextId = new int[] {
			R.string.jc_touzhu_check1, R.string.jc_touzhu_check2, R.string.jc_touzhu_check3,
			R.string.jc_touzhu_check4, R.string.jc_touzhu_check5, R.string.jc_touzhu_check6,
			R.string.jc_touzhu_check7,
			R.string.jc_touzhu_radio3_3, R.string.jc_touzhu_radio3_4,
			R.string.jc_touzhu_radio4_4, R.string.jc_touzhu_radio4_5, R.string.jc_touzhu_radio4_6,
			R.string.jc_touzhu_radio4_11,
			R.string.jc_touzhu_radio5_5, R.string.jc_touzhu_radio5_6, R.string.jc_touzhu_radio5_10,
			R.string.jc_touzhu_radio5_16, R.string.jc_touzhu_radio5_20, R.string.jc_touzhu_radio5_26,
			R.string.jc_touzhu_radio6_6, R.string.jc_touzhu_radio6_7, R.string.jc_touzhu_radio6_15,
			R.string.jc_touzhu_radio6_20, R.string.jc_touzhu_radio6_22, R.string.jc_touzhu_radio6_35,
			R.string.jc_touzhu_radio6_42, R.string.jc_touzhu_radio6_50, R.string.jc_touzhu_radio6_57,
			R.string.jc_touzhu_radio7_7, R.string.jc_touzhu_radio7_8, R.string.jc_touzhu_radio7_21,
			R.string.jc_touzhu_radio7_35, R.string.jc_touzhu_radio7_120,
			R.string.jc_touzhu_radio8_8, R.string.jc_touzhu_radio8_9, R.string.jc_touzhu_radio8_28,
			R.string.jc_touzhu_radio8_56, R.string.jc_touzhu_radio8_70, R.string.jc_touzhu_radio8_247 };

	/** 竞彩足球过关编号:场数M加两位注数N,M串N即"M"+"0N",如2串1为201,单关1串1为101 */
	public String[] values = new String[] {
			"201", "301", "401", "501", "601", "701", "801",
			"303", "304",
			"404", "405", "406", "411",
			"505", "506", "510", "516", "520", "526",
			"606", "607", "615", "620", "622", "635", "642", "650", "657",
			"707", "708", "721", "735", "7120",
			"808", "809", "828", "856", "870", "8247" };

	/** 竞彩篮球过关编号:与足球相同(单关为02,见JcTouView) */
	public String[] valuesLq = values;
}
