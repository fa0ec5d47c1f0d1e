/*
 * Fixes play type 0 and sets isTen, like the other two-digit-number games here.
 */
package com.sellemex.code.ssq;

import com.sellemex.code.CodeInterface;

/**
 * 双色球、七乐彩普通投注：每区号码写两位连写，区之间用 "|"，例 010203040506|07
 */
public class SsqZiZhiXuanCode extends CodeInterface {

	public SsqZiZhiXuanCode() {
		childType = 0;
		isTen = true;
	}
}
