package com.sellemex.code.fc3d;

import com.sellemex.code.CodeInterface;
import com.sellemex.pojo.AreaNum;

import java.util.ArrayList;

/**
 * 福彩3D直选：百|十|个，每位数字连写，例 1|2|3
 */
public class Fc3dZiXuanCode extends CodeInterface {

	public Fc3dZiXuanCode() {
		childType = 0;
	}

	@Override
	public String zhuma(ArrayList<AreaNum> areaNums, int beishu, int type) {
		setSaleType(areaNums);
		return getCode(areaNums, false);
	}
}
