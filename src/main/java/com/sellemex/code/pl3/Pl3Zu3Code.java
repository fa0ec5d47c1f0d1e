package com.sellemex.code.pl3;

import com.sellemex.code.fc3d.Fc3dZu3Code;

/**
 * 排列三组三：注码、玩法和投注方式与福彩3D组三相同
 */
public class Pl3Zu3Code extends Fc3dZu3Code {
}
