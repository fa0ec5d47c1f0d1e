package com.sellemex.code.qxc;

import com.sellemex.code.CodeInterface;
import com.sellemex.pojo.AreaNum;

import java.util.ArrayList;

/**
 * 七星彩直选：七位各自连写一位数字，位之间用 "|"，例 1|2|3|4|5|6|7
 */
public class QxcZiXuanCode extends CodeInterface {

	public QxcZiXuanCode() {
		childType = 0;
	}

	@Override
	public String zhuma(ArrayList<AreaNum> areaNums, int beishu, int type) {
		setSaleType(areaNums);
		return getCode(areaNums, false);
	}
}
