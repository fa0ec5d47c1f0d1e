package com.sellemex.code.pl3;

import com.sellemex.code.fc3d.Fc3dZu6Code;

/**
 * 排列三组六：注码、玩法和投注方式与福彩3D组六相同
 */
public class Pl3Zu6Code extends Fc3dZu6Code {
}
