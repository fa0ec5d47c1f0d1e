/*
 * Reuses Fc3dZiXuanView for this game, setting Pl3ZiXuanCode as its code interface and passing 600
 * to setMAX_ZHU after the parent constructor runs.
 */
package com.sellemex.activity.buy.pl3.view;

import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.fc3d.view.Fc3dZiXuanView;
import com.sellemex.code.pl3.Pl3ZiXuanCode;

public class Pl3ZiXuanView extends Fc3dZiXuanView {

	public Pl3ZiXuanView(BaseBuyActivity zixuan) {
		super(zixuan);
		setMAX_ZHU(600);
	}
	
	@Override
	public void initCodeInerface() {
		codeInterface = new Pl3ZiXuanCode();
	}

}
