/*
 * Builds a dialog of toggle items from ChildType's label list and, after confirmation, reports the
 * chosen labels to the owning JcTouView. The constructor fills listChilds, using valuesLq when
 * PublicMethod.isJCL matches the lottery number and values when isJCZ matches; entries from index
 * 7 on are marked duo. setBtnVisable decides which entries show, and initDailog renders only those
 * in rows of three. Each ChildPojo keeps a confirmed isCheck and a pending click: OK copies click
 * into isCheck, while Cancel leaves isCheck alone, so the next render starts again from the
 * confirmed state.
 */
package com.sellemex.activity.buy.jc.share.tou;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.activity.buy.jc.util.PublicJcMethod;
import com.sellemex.custom.MyButton;
import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;
import java.util.List;

public class ChildtypeDialog {
	protected Activity activity;
	protected Button ok;
	protected Button cancel;
	protected String title;
	/**
	 * Two drawables given to every ChildPojo, which passes them to MyButton.initBg.
	 */
	private int[] checkId = new int[] { R.drawable.check_button,R.drawable.check_button_b };
	public List<ChildPojo> listChilds;
	/**
	 * Number of columns per row in the dialog grid.
	 */
	private final int LINE_MAX = 3;
	private JcTouView jcTouView;
	private ChildType childType ;
	AlertDialog dialog;
	public ChildtypeDialog(JcTouView jcTouView, Activity activity, String title) {
		this.jcTouView = jcTouView;
		this.activity = activity;
		this.title = title;
		childType = new ChildType();
		dialog = new AlertDialog.Builder(activity).create();
		if(PublicMethod.isJCL(jcTouView.lotno)) {
			initLqListInfo();
		} else if(PublicMethod.isJCZ(jcTouView.lotno)){
			initListInfo();
		}
	}

	public void initDailog() {
		dialog.show();
		dialog.getWindow().setContentView(createDefaultView());
	}
	public void initListInfo() {
		listChilds = new ArrayList<ChildPojo>();
		for(int i = 0 ; i < childType.checkTextId.length;i++) {
			String checkStr = activity.getString(childType.checkTextId[i]);
			ChildPojo childPojo = new ChildPojo(activity,checkId,checkStr,childType.values[i]);
			// Index 7 splits the list: setBtnVisable treats the entries before it and the entries
			// from it on by different rules.
			childPojo.setDuo(i >= 7);
			listChilds.add(childPojo);
		}
		
	}
	public void initLqListInfo() {
		listChilds = new ArrayList<ChildPojo>();
		for(int i = 0 ; i < childType.checkTextId.length;i++) {
			String checkStr = activity.getString(childType.checkTextId[i]);
			ChildPojo childPojo = new ChildPojo(activity,checkId,checkStr,childType.valuesLq[i]);
			childPojo.setDuo(i >= 7);
			listChilds.add(childPojo);
		}
	
	}
	
	/**
	 * Resets only the confirmed state; the type text shown by jcTouView is not refreshed here.
	 */
	public void clearInfo() {
		for(int i = 0 ; i < listChilds.size();i++) {
			if(listChilds.get(i).isCheck) {
				listChilds.get(i).isCheck = false;
			}
		}
		
	}
	 
	
	/**
	 * Non-duo entry i is shown when danNum - 2 < i < ziNum; with danNum 0 every index below ziNum
	 * shows, and with danNum 2 index 0 is hidden too. Duo entries show only when danNum is 0 and i
	 * < duoNum; if getNum returns 3 for the duo case, duoNum is 10 and indexes 7 to 9 show. Hidden
	 * entries lose their confirmed check through ChildPojo.setBtnVisable.
	 */
	public void setBtnVisable(int danNum,int teamNum) {
		int ziNum = PublicJcMethod.getNum(teamNum, false);
		int duoNum = PublicJcMethod.getNum(teamNum, true)+7;
		for(int i = 0;i < listChilds.size() ;i++) {
			if(listChilds.get(i).isDuo() == false) {
				if(i > danNum - 2   && i < ziNum) {
					listChilds.get(i).setBtnVisable(true);
				}
				else {
					listChilds.get(i).setBtnVisable(false);
				}
			
			} else {
				if(i < duoNum && danNum == 0) {
					listChilds.get(i).setBtnVisable(true);
				} else {
					listChilds.get(i).setBtnVisable(false);
				}
			}
		}
	}

	/**
	 * Inflates a new view on each call, so every item's layout is rebuilt and its pending click is
	 * reset from isCheck.
	 */
	public View createDefaultView() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.base_dialog_default_view, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		TextView title = (TextView) view.findViewById(R.id.zfb_text_title);
		TextView alertText = (TextView) view.findViewById(R.id.zfb_text_alert);
		title.setText(this.title);
		ok = (Button) view.findViewById(R.id.ok);
		cancel = (Button) view.findViewById(R.id.canel);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				onOkButton();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				onCancelButton();
			}
		});
		initChilBtn(view);

	}

	/**
	 * Filtering keeps listChilds order, so the grid keeps the ChildType order without the hidden
	 * entries.
	 */
	public void initChilBtn(View view) {
		LinearLayout gameLayout = (LinearLayout) view
				.findViewById(R.id.dialog_layout_content);
		List<ChildPojo>  listChild = new ArrayList<ChildPojo>();
		for(int i =0; i< listChilds.size();i++) {
			if(listChilds.get(i).isVisable()) {
				listChild.add(listChilds.get(i));
			}
		}
		addLayout(gameLayout, listChild);
	}

	/**
	 * With 7 visible items: line = 2 full rows of 3, lastNum = 1, so a third row holds the item at
	 * index 6. With fewer than 3 items, one short row is added, and it is empty when there are
	 * none.
	 */
	private void addLayout(LinearLayout layoutMain, List<ChildPojo> listChilds) {
		LinearLayout layoutOne;
		int length = listChilds.size();
		int lastNum = length %LINE_MAX;
		if (length >= LINE_MAX) {
			int line = length / LINE_MAX;
			for (int i = 0; i < line; i++) {
				layoutOne = addLine(LINE_MAX, i, LINE_MAX, listChilds);
				layoutMain.addView(layoutOne);
			}
			if (lastNum > 0) {
				layoutOne = addLine(lastNum, line, LINE_MAX, listChilds);
				layoutMain.addView(layoutOne);
			}
			return;
		}else {
			layoutOne = addLine(length, 0, LINE_MAX, listChilds);
			layoutMain.addView(layoutOne);
		}

		

	}

	/**
	 * Item j of row line is listChilds[line * lineNum + j], so row 2, column 0 is index 6; each
	 * item gets an equal share of the total width.
	 */
	private LinearLayout addLine(int lastNum, int line, int lineNum, List<ChildPojo> listChilds) {
		LinearLayout layoutOne = new LinearLayout(activity);
		int allWidth = PublicMethod.getPxInt(activity, 300);
		int padding = PublicMethod.getPxInt(activity, 10);
		int width = allWidth / lineNum;
		for (int j = 0; j < lastNum; j++) {
			listChilds.get(line * lineNum + j).initView();
			LinearLayout layoutItem = listChilds.get(line * lineNum + j).layoutItem;
			layoutItem.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
			layoutOne.setPadding(padding, 0, 0, padding / 2);
			layoutOne.addView(layoutItem);
		}
		return layoutOne;
	}

	/**
	 * Only visible entries take their pending click; hidden ones keep isCheck, which setBtnVisable
	 * has already cleared.
	 */
	public void onOkButton() {
		for(int i = 0 ; i< listChilds.size() ;i++ ) {
			ChildPojo childPojo = listChilds.get(i);
			boolean onclick = childPojo.isClick();
			if(childPojo.isVisable()) {
				
				childPojo.setCheck(onclick);
			}
		}
		
		setTypeText();
	}

	/**
	 * Joins the names of visible, checked entries with commas, for example "A,B," trimmed to
	 * "A,B"; with none, the fixed not-selected text is sent instead.
	 */
	public void setTypeText() {
		String typeStr = "";
		for(int i = 0 ; i< listChilds.size() ;i++ ) {
			ChildPojo childPojo = listChilds.get(i);
			boolean checked = childPojo.isCheck();
			if(childPojo.isVisable() && checked) {
				
				typeStr += childPojo.chilName +",";
			}
		}
		
		if(!typeStr.equals("")) {
			typeStr = typeStr.substring(0,typeStr.length() - 1);
		} else {
			typeStr = "未选择";
		}
		jcTouView.updateTypeText(typeStr);
	}

	/**
	 * Nothing to undo: pending clicks are thrown away the next time the items are rendered.
	 */
	public void onCancelButton() {

	}
	
	
	

	/**
	 * One selectable entry: chilName is its label and childType is the value taken from
	 * ChildType's values or valuesLq.
	 */
	public class ChildPojo {
		private String chilName = "";
		/**
		 * Confirmed selection, changed only by OK, clearInfo or being hidden.
		 */
		private boolean isCheck = false;
		Context context;
		public LinearLayout layoutItem;
		private TextView chilText;
		private MyButton chilBtn;
		private boolean isDuo = false;
		private boolean isVisable = true;//默认可看
		private int[] checkId;
		private String childType;
		/**
		 * Selection toggled in the open dialog and not yet confirmed.
		 */
		private boolean click = false;
		public ChildPojo(Context context,int[] checkId,String chilName,String childType) {
			this.context = context;
			this.checkId = checkId;
			this.chilName  = chilName;
			this.childType = childType;
		}

		private void initView() {
			layoutItem = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.jc_check_team_layout_item, null);
			chilBtn = (MyButton) layoutItem.findViewById(R.id.jc_check_team_item_btn);
			chilText = (TextView) layoutItem.findViewById(R.id.jc_check_team_item_text);
			chilBtn.initBg(checkId);
			// The button itself takes no taps; the listener on the whole item forwards them to it.
			chilBtn.setClickable(false);
			// The button is drawn from isCheck, the last confirmed state, and the pending click
			// starts from it.
			updateMyButton();
			click = isCheck;
			layoutOnclick();
			chilText.setText(chilName);
		}
		
		private void layoutOnclick() {
			layoutItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The pending state is read back from the button after each action, so click
					// always mirrors what the button shows.
					chilBtn.onAction();
					click = chilBtn.isOnClick();
				}
			});
		}
		
		/**
		 * Unlike setVisable, hiding an entry here also clears its confirmed check.
		 */
		public void setBtnVisable(boolean isVisable) {
			this.isVisable = isVisable;
			if(!isVisable) {
				this.isCheck = false;
			}
		}

		public boolean isClick() {
			return click;
		}

		public void setClick(boolean click) {
			this.click = click;
		}

		public boolean isVisable() {
			return isVisable;
		}

		public void setVisable(boolean isVisable) {
			this.isVisable = isVisable;
		}

		public boolean isDuo() {
			return isDuo;
		}

		public void setDuo(boolean isDuo) {
			this.isDuo = isDuo;
		}
		
		public String getChildType() {
			return childType;
		}

		public void setChildType(String childType) {
			this.childType = childType;
		}

		public String getChilName() {
			return chilName;
		}

		public void setChilName(String chilName) {
			this.chilName = chilName;
		}

		public MyButton getChilBtn() {
			return chilBtn;
		}

		public void setChilBtn(MyButton chilBtn) {
			this.chilBtn = chilBtn;
		}

		public TextView getChilText() {
			return chilText;
		}

		public void setChilText(TextView chilText) {
			this.chilText = chilText;
		}

		public LinearLayout getLayoutItem() {
			return layoutItem;
		}

		public void setLayoutItem(LinearLayout layoutItem) {
			this.layoutItem = layoutItem;
		}

		public boolean isCheck() {
			return isCheck;
		}

		public void setCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}

		public int[] getCheckId() {
			return checkId;
		}

		public void setCheckId(int[] checkId) {
			this.checkId = checkId;
		}

		public Context getContext() {
			return context;
		}

		public void setContext(Context context) {
			this.context = context;
		}

		/**
		 * Needs chilBtn, which exists only after initView has run.
		 */
		public void updateMyButton() {
			chilBtn.setOnClick(isCheck);
		}

	}

}
