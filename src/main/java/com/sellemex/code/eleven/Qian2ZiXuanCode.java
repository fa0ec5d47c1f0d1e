/*
 * Stores the play type the caller passes in instead of fixing it, and sets isTen like the other
 * two-digit games.
 */
package com.sellemex.code.eleven;

import com.sellemex.code.CodeInterface;

/**
 * 十一选五前二、前三直选：玩法由界面传入（9前二直选，10前三直选）；
 * 每位号码写两位连写，位之间用 "|"，例 01|02
 */
public class Qian2ZiXuanCode extends CodeInterface {

	public Qian2ZiXuanCode(int childType) {
		this.childType = childType;
		isTen = true;
	}
}
