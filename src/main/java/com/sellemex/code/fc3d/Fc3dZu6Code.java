package com.sellemex.code.fc3d;

import com.sellemex.code.CodeInterface;
import com.sellemex.pojo.AreaNum;

import java.util.ArrayList;

/**
 * 福彩3D组六：选中的数字连写，例 123
 */
public class Fc3dZu6Code extends CodeInterface {

	public Fc3dZu6Code() {
		childType = 2;
	}

	@Override
	public String zhuma(ArrayList<AreaNum> areaNums, int beishu, int type) {
		setSaleType(areaNums);
		return getCode(areaNums, false);
	}
}
