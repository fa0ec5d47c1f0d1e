/*
 * Fixes the play type at 0 and leaves isTen alone; Pl3ZiXuanCode inherits all of this.
 */
package com.sellemex.code.fc3d;

import com.sellemex.code.CodeInterface;

/**
 * 福彩3D直选：百|十|个，每位数字连写，例 1|2|3
 */
public class Fc3dZiXuanCode extends CodeInterface {

	public Fc3dZiXuanCode() {
		childType = 0;
	}
}
