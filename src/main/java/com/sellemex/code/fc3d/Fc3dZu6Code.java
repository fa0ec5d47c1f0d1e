/*
 * Fixes play type 2 and inherits all encoding; Pl3Zu6Code reuses it unchanged.
 */
package com.sellemex.code.fc3d;

import com.sellemex.code.CodeInterface;

/**
 * 福彩3D组六：选中的数字连写，例 123
 */
public class Fc3dZu6Code extends CodeInterface {

	public Fc3dZu6Code() {
		childType = 2;
	}
}
