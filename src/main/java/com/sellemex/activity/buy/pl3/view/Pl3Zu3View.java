/*
 * Reuses Fc3dZu3View for this game, setting Pl3Zu3Code as its code interface and passing 600 to
 * setMAX_ZHU after the parent constructor runs.
 */
package com.sellemex.activity.buy.pl3.view;

import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.fc3d.view.Fc3dZu3View;
import com.sellemex.code.pl3.Pl3Zu3Code;

public class Pl3Zu3View extends Fc3dZu3View {

	public Pl3Zu3View(BaseBuyActivity zixuan) {
		super(zixuan);
		setMAX_ZHU(600);
	}

	@Override
	public void initCodeInerface() {
		codeInterface = new Pl3Zu3Code();
	}
}
