/*
 * Handles the step where the user picks how the tickets are given and, for one of the two modes,
 * an expiry of 24, 48 or 72 hours. Each choice is written into the activity's shared givePojo. The
 * constructor inflates the layout, opens the "addInfo" preferences and wires the buttons. It then
 * replays the choice saved by the last give by clicking the matching buttons, so the listeners
 * must exist before that replay. OK checks givePojo and moves to the confirmation view, back
 * returns to the phone view, and a help dialog describes both modes.
 */
package com.sellemex.activity.user.give.give.view;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.user.give.give.GiveTicketActivity;
import com.sellemex.activity.user.give.give.gallery.CheckGallery;
import com.sellemex.custom.MyButton;
import com.sellemex.dialog.BaseDialog;
import com.sellemex.uitl.RWSharedPreferences;

public class GiveCheckView {
	private CheckGallery checkGallery;
	private View view;
	GiveTicketActivity giveActivity;
	RWSharedPreferences shellRW;
	/**
	 * Body text of the help dialog opened by the problem button.
	 */
	private String dialogContent="即时送：\n送出即出票，并扣除操作账户中对应金额，受赠人无需领取，开奖后登录网站直接领取奖金，若在规定时间内受赠人未领取奖金，则奖金返还赠送人账户。\n\n领取送：\n彩票送出后，冻结操作账户中对应金额，受赠人需持短信验证码领取所赠彩票，领取后扣除操作账户中冻结金额，若在规定时间内受赠人未领取彩票，则解除对应的冻结购彩金。";
	/**
	 * Codes stored both in givePojo's sctype and in the "giveType" preference; TYPE_LING is the
	 * mode for which OK also demands an expiry time.
	 */
	private final String TYPE_JI="2";
	private final String TYPE_LING="1";
	/**
	 * Expiry codes stored as givePojo's acttime and as the "giveTime" preference; the button label
	 * is stored separately as timeStr.
	 */
	private final String TIME_24="24";
	private final String TIME_48="48";
	private final String TIME_72="72";
	
	public GiveCheckView(GiveTicketActivity giveActivity) {
		this.giveActivity=giveActivity;
		// The layout must be loaded before any of the findViewById calls made by the init methods
		// below.
		view=this.giveActivity.initView(R.layout.activity_check_ticket);
		// Opened before initView because the gallery is constructed with shellRW.
		initShellRw();
		initView();
		// Must run last: it calls performClick, which only writes to givePojo once initTypeBtn and
		// initTimeBtn have attached their listeners.
		initViewState();
	}
	/** 关闭软键盘 **/
	private void closeInput() {
		// The keyboard is hidden only when the input method reports active, using the window token
		// of giveActivity.newView.
		InputMethodManager imm = (InputMethodManager) giveActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		if (isOpen) {
			imm.hideSoftInputFromWindow(giveActivity.newView.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void initShellRw(){
		/** 读取用户上次赠彩时保存的状态 */
		shellRW = new RWSharedPreferences(giveActivity, "addInfo");
	}
	
	/**
	 * Restores the last saved mode by simulating a click, so givePojo and the button states match
	 * the earlier pick. A saved type matching neither constant selects nothing and leaves sctype
	 * unset, so OK will ask for a mode.
	 */
	private void initViewState(){
		MyButton jiBtn = (MyButton) view.findViewById(R.id.acticity_yi_mybtn_jishi);
		MyButton lingBtn = (MyButton) view.findViewById(R.id.acticity_yi_mybtn_lingqu);
		
		String type=shellRW.getStringValue("giveType");
		if(type.equals(TYPE_JI)){
			jiBtn.performClick();
		}else if(type.equals(TYPE_LING)){
			// The time is restored first; the click on lingBtn that follows makes the time row
			// visible.
			initTimeState();
			lingBtn.performClick();
		}
	}
	
	private void initTimeState(){
		// The same replay for the expiry; an unrecognised saved value selects no button and
		// acttime stays unset.
		String time=shellRW.getStringValue("giveTime");
		MyButton time24Btn = (MyButton) view.findViewById(R.id.acticity_yi_mybtn_time24);
		MyButton time48Btn = (MyButton) view.findViewById(R.id.acticity_yi_mybtn_time48);
		MyButton time72Btn = (MyButton) view.findViewById(R.id.acticity_yi_mybtn_time72);		
		if (time.equals(TIME_24)) {
			time24Btn.performClick();
		} else if (time.equals(TIME_48)) {
			time48Btn.performClick();
		} else if (time.equals(TIME_72)) {
			time72Btn.performClick();
		}
	}

	
	public View getView(){
		// Runs every time this screen is requested, for example from the phone view's OK, so a
		// keyboard left open by the phone number field gets closed.
		closeInput();
		return view;
	}
	
	private void initView(){
		intiGallery();
		initBackBtn();
		initOkBtn();
		initTypeBtn();
		initTimeBtn();
	}
	
	private void intiGallery(){
		checkGallery=new CheckGallery(giveActivity, view, shellRW);
	}
	
	private void initBackBtn() {
		Button backBtn = (Button) view.findViewById(R.id.btnReturn);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Returns to the phone entry screen; the choices already held in givePojo are
				// kept.
				giveActivity.setContentView(giveActivity.phoneView.getView());				
			}
		});
	}
	
	private void initOkBtn(){
		Button okBtn = (Button) view.findViewById(R.id.btn_ok);
		okBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Validation reads only givePojo, so a choice restored by initViewState counts as
				// made.
				String type=giveActivity.givePojo.getSctype();
				String timeType=giveActivity.givePojo.getActtime();
				if(type==null){	
					Toast.makeText(giveActivity, "请选择送彩方式", Toast.LENGTH_SHORT).show();
				}else if(type.equals(TYPE_LING)&&(timeType==null)){
					Toast.makeText(giveActivity, "请选择失效时间", Toast.LENGTH_SHORT).show();
				}else{
					// The summary is rebuilt from the current givePojo before the view is shown,
					// so counts and amounts reflect the latest choices.
					giveActivity.okView.initTextView();
					giveActivity.setContentView(giveActivity.okView.getView());
				}
			}
		});
	}
	
	/** ***************类型的按钮********************************** */
	private void initTypeBtn() {
		MyButton jiBtn = (MyButton) view.findViewById(R.id.acticity_yi_mybtn_jishi);
		MyButton lingBtn = (MyButton) view.findViewById(R.id.acticity_yi_mybtn_lingqu);
		
		final LinearLayout timeLayout = (LinearLayout) view.findViewById(R.id.acticity_give_time_layout);
		
		// The same two drawables go to both mode buttons, and both start unselected.
		int[] bgId = { R.drawable.zc_08, R.drawable.zc_07 };
		jiBtn.initBg(bgId);
		lingBtn.initBg(bgId);
		
		initBtnState(lingBtn, false);
		initBtnState(jiBtn, false);
		
		jiBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The two mode buttons behave as a radio pair: each click deselects the other,
				// stores its own label as typeName (later compared in GiveOkView) and its code as
				// sctype.
				initBtnState(lingBtn, false);
				initBtnState(jiBtn, true);
				// The expiry row applies only to the other mode, so it is hidden here.
				timeLayout.setVisibility(View.GONE);
				giveActivity.givePojo.setTypeName(jiBtn.getText().toString());
				giveActivity.givePojo.setSctype(TYPE_JI);
			}
		});
		lingBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initBtnState(lingBtn, true);
				initBtnState(jiBtn, false);
				timeLayout.setVisibility(View.VISIBLE);
				giveActivity.givePojo.setTypeName(lingBtn.getText().toString());
				giveActivity.givePojo.setSctype(TYPE_LING);
			}
		});
		
		Button problemBtn=(Button) view.findViewById(R.id.check_ticket_problem);
		problemBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				giveDialog();
			}
			
		});
	}
	/** 失效时间按钮初始化 **/
	private void initTimeBtn() {
		MyButton time24Btn = (MyButton) view.findViewById(R.id.acticity_yi_mybtn_time24);
		MyButton time48Btn = (MyButton) view.findViewById(R.id.acticity_yi_mybtn_time48);
		MyButton time72Btn = (MyButton) view.findViewById(R.id.acticity_yi_mybtn_time72);
		LinearLayout timeLayout = (LinearLayout) view.findViewById(R.id.acticity_give_time_layout);

		// Background pair for the three expiry buttons; none is selected initially.
		int[] bgId = { R.drawable.zc_10, R.drawable.zc_09 };
		time24Btn.initBg(bgId);
		time48Btn.initBg(bgId);
		time72Btn.initBg(bgId);

		initBtnState(time72Btn, false);
		initBtnState(time48Btn, false);
		initBtnState(time24Btn, false);

		// Stays hidden until the TYPE_LING button is clicked.
		timeLayout.setVisibility(View.GONE);

		time24Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Radio behaviour over the three expiry buttons: the clicked label becomes timeStr
				// for the summary and its code becomes acttime.
				initBtnState(time72Btn, false);
				initBtnState(time48Btn, false);
				initBtnState(time24Btn, true);
				giveActivity.givePojo.setTimeStr(time24Btn.getText().toString());
				giveActivity.givePojo.setActtime(TIME_24);
			}
		});
		time48Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initBtnState(time72Btn, false);
				initBtnState(time48Btn, true);
				initBtnState(time24Btn, false);
				giveActivity.givePojo.setTimeStr(time48Btn.getText().toString());
				giveActivity.givePojo.setActtime(TIME_48);
			}
		});
		time72Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initBtnState(time72Btn, true);
				initBtnState(time48Btn, false);
				initBtnState(time24Btn, false);
				giveActivity.givePojo.setTimeStr(time72Btn.getText().toString());
				giveActivity.givePojo.setActtime(TIME_72);
			}
		});
	}

	/**
	 * Text colour follows the button's selection flag: white when selected, grey otherwise.
	 */
	private void setMybtnColor(MyButton myBtn) {
		int[] colorId = { R.color.white, R.color.grey_more };
		if (myBtn.isOnClick()) {
			myBtn.setTextColor(giveActivity.getResources().getColor(
					colorId[0]));
		} else {
			myBtn.setTextColor(giveActivity.getResources().getColor(
					colorId[1]));
		}
	}

	/**
	 * Sets the flag and recolours in one step, so the text colour always matches the selection.
	 */
	private void initBtnState(MyButton myBtn, boolean isState) {
		myBtn.setOnClick(isState);
		setMybtnColor(myBtn);
	}
	
	private void giveDialog() {
		// OK dismisses the dialog, the cancel handler does nothing, and the cancel button is
		// hidden once the dialog is built.
		BaseDialog helpDialog = new BaseDialog(giveActivity, "赠彩方式说明", dialogContent) {
			@Override
			public void onOkButton() {
				dialogCancel();
				
			}
			@Override
			public void onCancelButton() {
			}
		};
		helpDialog.showDialog();
		helpDialog.createWrapDialog();
		helpDialog.setCancelVisable(false);
	}
	
}
