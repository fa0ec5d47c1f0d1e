/*
 * Builds the 组三 bet string under play type 1 and always marks it compound; Pl3Zu3Code reuses it
 * unchanged.
 */
package com.sellemex.code.fc3d;

import com.sellemex.code.CodeInterface;
import com.sellemex.pojo.AreaNum;

import java.util.ArrayList;

/**
 * 福彩3D组三：选中的数字连写，例 12；两个数字就有两注，所以总是复式
 */
public class Fc3dZu3Code extends CodeInterface {

	public Fc3dZu3Code() {
		childType = 1;
	}

	@Override
	public String zhuma(ArrayList<AreaNum> areaNums, int beishu, int type) {
		// Set before getCode on every call, whatever the selection; beishu and type are not used.
		saleType = fuType;
		return getCode(areaNums, false);
	}
}
