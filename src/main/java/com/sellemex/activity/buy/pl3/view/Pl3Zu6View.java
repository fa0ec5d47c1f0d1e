/*
 * Reuses Fc3dZu6View for this game, setting Pl3Zu6Code as its code interface and passing 600 to
 * setMAX_ZHU after the parent constructor runs.
 */
package com.sellemex.activity.buy.pl3.view;

import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.fc3d.view.Fc3dZu6View;
import com.sellemex.code.pl3.Pl3Zu6Code;

public class Pl3Zu6View extends Fc3dZu6View {

	public Pl3Zu6View(BaseBuyActivity zixuan) {
		super(zixuan);
		setMAX_ZHU(600);
	}
	
	@Override
	public void initCodeInerface() {
		codeInterface = new Pl3Zu6Code();
	}

	
}
