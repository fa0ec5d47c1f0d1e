/*
 * Fixes the 大乐透 play type at 0 and sets isTen, like the other two-digit-number games here.
 */
package com.sellemex.code.dlt;

import com.sellemex.code.CodeInterface;

/**
 * 大乐透普通投注：前区|后区，号码写两位，例 0102030405|0612（追加时 TouZhuView 把玩法改为1）
 */
public class DltZiZhiXuanCode extends CodeInterface {

	public DltZiZhiXuanCode() {
		childType = 0;
		isTen = true;
	}
}
