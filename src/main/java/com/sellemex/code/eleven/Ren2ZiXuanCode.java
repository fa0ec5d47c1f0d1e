/*
 * Built the same way as Qian2ZiXuanCode: childType comes from the caller and isTen is set; all
 * encoding is inherited from CodeInterface.
 */
package com.sellemex.code.eleven;

import com.sellemex.code.CodeInterface;

/**
 * 十一选五任选、前一和组选：玩法由界面传入（1前一，2..8任二..任八，11前二组选，12前三组选）；
 * 号码写两位连写，例 0107
 */
public class Ren2ZiXuanCode extends CodeInterface {

	public Ren2ZiXuanCode(int childType) {
		this.childType = childType;
		isTen = true;
	}
}
