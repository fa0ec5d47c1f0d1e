/*
 * Base for app dialogs built on an AlertDialog. The constructor sets the title, the message and
 * the platform OK/Cancel buttons, and subclasses supply onOkButton and onCancelButton. The
 * create*Dialog methods replace the window content with an inflated layout whose own buttons
 * cancel the dialog and then call the same hooks; callers in these files call showDialog before a
 * create method. The view, ok and cancel fields are assigned only by the create*View methods, so
 * setOkButtonStr, setCancelButtonStr, setCancelVisable and setDialogWH need one of those to run
 * first.
 */
package com.sellemex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellemex.R;

public abstract class BaseDialog{
	public AlertDialog dialog;
	protected String title;
	protected Activity activity;
	protected View view;
	protected Button ok,cancel;
	String message;

	public BaseDialog(Activity activity, String title, String message) {
		this.activity = activity;
		this.title = title;
		this.message = message;
		// initDialog runs inside the constructor, before any subclass field is assigned, so
		// subclass overrides of initDialog or the set* methods cannot rely on their own fields.
		initDialog();
	}

	public void initDialog() {
		dialog = new AlertDialog.Builder(activity).create();
		setTitle(title);
		setMessage(message);
		setOkButton();
		setCancelButton();
	}

	public boolean isShow(){
		return dialog.isShowing();
	}
	public void createMyDialog(){
		dialog.getWindow().setContentView(createDefaultView());
	}
	public void createFillDialog(){
		dialog.getWindow().setContentView(createFillView());
	}
	public void createWrapDialog() {
		dialog.getWindow().setContentView(createWrapView());
	}
	public void createFillDialog(View view) {
		dialog.getWindow().setContentView(createFillView(view));
	}
	public void setTitle(String title) {
		dialog.setTitle(title);
	}

	public void setMessage(String message) {
		dialog.setMessage(message);
	}

	public void setOkButton() {
		// The platform OK button calls onOkButton; once a create method replaces the window
		// content, the inflated layout's buttons take over this role.
		dialog.setButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onOkButton();
					}
				});
	}

	public void dialogCancel(){
		dialog.dismiss();
	}
	
	public void setCancelButton() {
		dialog.setButton2(activity.getString(R.string.cancle),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						onCancelButton();
					}
		});
	}

	public void setDialogNoBack(){
		dialog.setCancelable(false);
	}
	public void showDialog(){
		dialog.show();
	}
	
	public void setOkButtonStr(String ok){
		this.ok.setText(ok);
	}
	
	public void setCancelButtonStr(String cancel){
		this.cancel.setText(cancel);
	}
	
	public abstract void onOkButton();
	public abstract void onCancelButton();
	
	public View createDefaultView(){
		view = LayoutInflater.from(activity).inflate(R.layout.base_dialog_default_view, null);
		
		TextView title = (TextView) view.findViewById(R.id.zfb_text_title);
		
		TextView alertText  = (TextView) view.findViewById(R.id.zfb_text_alert);
		title.setText(this.title);
		alertText.setText(message);
		
		ok = (Button) view.findViewById(R.id.ok);
		cancel = (Button) view.findViewById(R.id.canel);
		
		// cancel() is called before the hook, so the dialog is already closing when onOkButton or
		// onCancelButton runs.
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				onOkButton();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				onCancelButton();
			}
		});
		return view;
	}
	
	/**
	 * Works like createFillView() but puts contentView in the alert area instead of message text;
	 * contentView must not already have a parent, or addView throws.
	 */
	public View createFillView(View contentView){
		view = LayoutInflater.from(activity).inflate(R.layout.base_dialog_fill_view, null);
		
		TextView title = (TextView) view.findViewById(R.id.zfb_text_title);
		LinearLayout alertLayout  = (LinearLayout) view.findViewById(R.id.zfb_layout_alert);
		
		title.setText(this.title);
		alertLayout.addView(contentView);
		
		ok = (Button) view.findViewById(R.id.ok);
		cancel = (Button) view.findViewById(R.id.canel);
		
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				onOkButton();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				onCancelButton();
			}
		});
		return view;
	}
	
	public View createFillView(){
		view = LayoutInflater.from(activity).inflate(R.layout.base_dialog_fill_view, null);
		
		TextView title = (TextView) view.findViewById(R.id.zfb_text_title);
		TextView alertText  = (TextView) view.findViewById(R.id.zfb_text_alert);
		title.setText(this.title);
		alertText.setText(message);
		ok = (Button) view.findViewById(R.id.ok);
		cancel = (Button) view.findViewById(R.id.canel);
		
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				onOkButton();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				onCancelButton();
			}
		});
		return view;
	}

	/**
	 * Inflates the exitdialog layout, which has to provide the same view ids as the other layouts
	 * for the lookups below to succeed.
	 */
	public View createWrapView() {
		view = LayoutInflater.from(activity).inflate(R.layout.exitdialog, null);

		TextView title = (TextView) view.findViewById(R.id.zfb_text_title);
		TextView alertText = (TextView) view.findViewById(R.id.zfb_text_alert);
		title.setText(this.title);
		alertText.setText(message);

		ok = (Button) view.findViewById(R.id.ok);
		cancel = (Button) view.findViewById(R.id.canel);

		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				onOkButton();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				onCancelButton();
			}
		});
		return view;
	}
	
	/**
	 * GONE removes the button from the layout rather than leaving a blank gap.
	 */
	public void setCancelVisable(boolean isVisable){
		if(isVisable){
			cancel.setVisibility(View.VISIBLE);
		}else{
			cancel.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A zero width or height leaves that dimension as the layout sets it; other values are
	 * minimums, not fixed sizes.
	 */
	public void setDialogWH(int width,int height){
		if(width != 0){
			view.setMinimumWidth(width);
		}
		if(height != 0){
			view.setMinimumHeight(height);
		}
		
	}
}
