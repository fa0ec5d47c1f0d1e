/*
 * A Button subclass that adds nothing: its one constructor passes the Context straight to Button.
 */
package com.sellemex.custom;

import android.content.Context;
import android.widget.Button;

/**
 * Only its type is used (a list field nobody fills).
 */
public class CustomButton extends Button {

	public CustomButton(Context context) {
		super(context);
	}
}
