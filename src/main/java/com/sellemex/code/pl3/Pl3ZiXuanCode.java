package com.sellemex.code.pl3;

import com.sellemex.code.fc3d.Fc3dZiXuanCode;

/**
 * 排列三直选：注码、玩法和投注方式与福彩3D直选相同
 */
public class Pl3ZiXuanCode extends Fc3dZiXuanCode {
}
