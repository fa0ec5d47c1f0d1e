/*
 * Fixes play type 0; all encoding is inherited from CodeInterface unchanged.
 */
package com.sellemex.code.pl5;

import com.sellemex.code.CodeInterface;

/**
 * 排列五直选：五位各自连写一位数字，位之间用 "|"，例 1|2|3|4|5
 */
public class Pl5ZiXuanCode extends CodeInterface {

	public Pl5ZiXuanCode() {
		childType = 0;
	}
}
