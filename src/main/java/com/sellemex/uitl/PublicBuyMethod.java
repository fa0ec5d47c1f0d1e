/*
 * Warns that a submitted plan costs more than the account balance and, on OK, opens
 * RechargeActivity with the shortfall preset; Cancel just closes the dialog so the plan can be
 * edited.
 */
package com.sellemex.uitl;

import android.app.Activity;
import android.content.Intent;

import com.sellemex.activity.user.RechargeActivity;
import com.sellemex.dialog.BaseDialog;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;

public class PublicBuyMethod {
	
	//是否转到充值页面提示
	public static void isTurnDialog(final Activity activity,final int allAmt,final double actvalue){
		// actvalue is given in hundredths and the balance shown is the total minus the shortfall,
		// e.g. allAmt 10 and actvalue 350 give 3.5 to recharge and a balance of 6.5.
		final double actAmt = actvalue/100;
		final double amt = allAmt - actAmt;
		String alertStr ="您本次提交的方案共"+allAmt+"元，您的当前账户余额"+NetTool.moneyFormat(amt)+"元，还需要充值"+NetTool.moneyFormat(actAmt)+"元。";
		BaseDialog touzhuDialog = new BaseDialog(activity, "温馨提示", alertStr) {
				@Override
				public void onOkButton() {
					turnRecharge(activity,actAmt);
						}

						@Override
						public void onCancelButton() {
							dialogCancel();
						}

					};
					touzhuDialog.showDialog();
					touzhuDialog.createWrapDialog();
					touzhuDialog.setOkButtonStr("立即充值");
					touzhuDialog.setCancelButtonStr("返回修改");
	}

	//去充值页面
	private static void turnRecharge(final Activity activity,double amt) {
		Intent intent = new Intent(activity, RechargeActivity.class);
		intent.putExtra(NetConstant.RECHARGE_TYPE, NetConstant.RECHARGE_TYPE_ZFB);
		intent.putExtra("allAmt", amt);
		activity.startActivity(intent);
	}

}
