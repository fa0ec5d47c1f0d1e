package com.sellemex.code.dlt;

import com.sellemex.code.CodeInterface;
import com.sellemex.pojo.AreaNum;

import java.util.ArrayList;

/**
 * 大乐透普通投注：前区|后区，号码写两位，例 0102030405|0612（追加时 TouZhuView 把玩法改为1）
 */
public class DltZiZhiXuanCode extends CodeInterface {

	public DltZiZhiXuanCode() {
		childType = 0;
	}

	@Override
	public String zhuma(ArrayList<AreaNum> areaNums, int beishu, int type) {
		setSaleType(areaNums);
		return getCode(areaNums, true);
	}
}
