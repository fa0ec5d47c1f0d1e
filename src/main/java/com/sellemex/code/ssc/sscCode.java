/*
 * Uses the star count n directly as the play type and otherwise inherits everything from
 * CodeInterface.
 */
package com.sellemex.code.ssc;

import com.sellemex.code.CodeInterface;

/**
 * 时时彩直选、组选、通选：玩法为星数 n；每位数字连写，位之间用 "|"，例 1|2|3；
 * 二星组选只有一区，例 12。投注方式由 setDFtype 设置（组选 5/6，通选 3/3）。
 */
public class sscCode extends CodeInterface {

	public sscCode(int n) {
		childType = n;
	}
}
