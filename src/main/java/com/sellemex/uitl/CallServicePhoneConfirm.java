/*
 * Shows a confirmation dialog naming the customer-service number from a string resource; OK calls
 * that number and Cancel closes the dialog.
 */
package com.sellemex.uitl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sellemex.R;
import com.sellemex.dialog.BaseDialog;

public class CallServicePhoneConfirm {
	
	public static void phoneKefu(final Activity activity){
		BaseDialog callDialog = new BaseDialog(activity, "温馨提示", "拨打" + activity.getString(R.string.phone_kefu)+"客服电话?") {
			@Override
			public void onOkButton() {
				// ACTION_CALL places the call directly instead of opening the dialer, which on
				// Android needs the CALL_PHONE permission.
				Intent i=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+activity.getString(R.string.phone_kefu)));
				activity.startActivity(i);
					}

					@Override
					public void onCancelButton() {
						dialogCancel();
					}

				};
				callDialog.showDialog();
				callDialog.createWrapDialog();
	}

}
