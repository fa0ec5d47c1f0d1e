/*
 * Fixes play type 0; all encoding is inherited from CodeInterface unchanged.
 */
package com.sellemex.code.qxc;

import com.sellemex.code.CodeInterface;

/**
 * 七星彩直选：七位各自连写一位数字，位之间用 "|"，例 1|2|3|4|5|6|7
 */
public class QxcZiXuanCode extends CodeInterface {

	public QxcZiXuanCode() {
		childType = 0;
	}
}
