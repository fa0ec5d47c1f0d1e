/*
 * Two callbacks for a dialog's confirm and cancel buttons.
 */
package com.sellemex.dialog.inter;

public interface DialogBtnInterface {
	/**
	 * ok键
	 */
	public void okBtn();
	
	/**
	 * 取消键
	 */
	public void cancelBtn();

}
