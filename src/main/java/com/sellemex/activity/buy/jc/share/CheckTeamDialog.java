/*
 * Builds a full-screen filter dialog over a list of JcTeamInfo. checkListInfo collects each
 * distinct game name once into a GameName row with its own checkbox, addLayout places those rows
 * two per line, and two radio rows choose the activity's isGuo mode. Bulk buttons select all,
 * invert, or keep only games whose flag is "1". On OK the dialog either stores a changed isGuo and
 * calls jcTeamNet, or filters the activity's current list by checked names and passes it to
 * netUpdateList. The constructor shows the dialog at once; showDialog later resets the controls
 * from isGuo and each GameName.isCheck before showing.
 */
package com.sellemex.activity.buy.jc.share;

import android.app.Dialog;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.activity.buy.jc.base.JcBaseActivity;
import com.sellemex.custom.MyButton;
import com.sellemex.net.newtransaction.pojo.JcTeamInfo;
import com.sellemex.uitl.PublicMethod;

import java.util.ArrayList;
import java.util.List;

/**
 *过滤赛事
 */
public class CheckTeamDialog {

	private View view;
	private JcBaseActivity context;
	private MyButton oneBtn;
	private MyButton guoBtn;
	private Dialog dialog;
	protected List<JcTeamInfo> listInfos;
	protected List<GameName> listGames;
	/**
	 * Number of game items per line in addLayout; each item gets the screen width divided by this.
	 */
	private final int LINE_MAX=2;
	private int[] radioId=new int[]{R.drawable.icon_selectball_a,
			R.drawable.icon_selectball_a_u};
	private int[] checkId=new int[]{R.drawable.check_button,R.drawable.check_button_b};
	
	/**
	 * The dialog is built and shown at once.
	 */
	public CheckTeamDialog(JcBaseActivity context, List<JcTeamInfo> listInfos) {
		this.context=context;
		this.listInfos=listInfos;
		initDialog();
	}
	
	/**
	 * Collects each distinct gamename once, in first-seen order, keeping the flag of its first
	 * occurrence. For example, names A, A, B, A give [A, B]: the second A is skipped by the
	 * teamName check, B is missed by the scan and appended, and the last A is found and breaks. An
	 * empty list leaves listGames empty.
	 */
	private void checkListInfo(){
		listGames=new ArrayList<GameName>();
		String teamName="";
		for (int i = 0; i < listInfos.size(); i++) {
			JcTeamInfo jcTeamInfo=listInfos.get(i);
			if(!teamName.equals(jcTeamInfo.getGamename())){
				teamName=jcTeamInfo.getGamename();
				//如果当前集合为空
				if(listGames.size()==0){
					GameName gameName=new GameName(teamName,jcTeamInfo.getFlag());
					listGames.add(gameName);
				}else{
					for (int j = 0; j < listGames.size(); j++) {
						if(teamName.equals(listGames.get(j).getGamename())){
							break;
						}
						//如果到了结尾
						if(j==listGames.size()-1){
							// Appending here grows the list, so the loop runs once more, meets the
							// new entry and breaks.
							GameName gameName=new GameName(teamName,jcTeamInfo.getFlag());
							listGames.add(gameName);
						}
					}
				}
			}
		}
	}

	/**
	 * 初始化dialog
	 */
	private void initDialog() {
		view = LayoutInflater.from(context).inflate(R.layout.jc_check_team,
				null);
		if (dialog == null) {
			dialog = new Dialog(context, R.style.touzhudialog);
			dialog.setContentView(view);
			ViewGroup.LayoutParams lay = dialog.getWindow().getAttributes();
			setParams(lay);
			// listGames must be filled before initView, because initListGames lays out the rows
			// from it.
			checkListInfo();initView();
		}
		dialog.show();
	}

	/**
	 * Dialog height is the screen height minus the top of the visible frame, e.g. 1920-72=1848 px,
	 * and the width is the full screen width.
	 */
	private void setParams(ViewGroup.LayoutParams lay) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect rect = new Rect();
		View view = context.getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		lay.height = dm.heightPixels - rect.top;
		lay.width = dm.widthPixels;
	}

	/**
	 * 显示dialog
	 */
	public void showDialog() {
		// Changes made without pressing OK are discarded here: the radios are reset from isGuo and
		// each checkbox from its stored isCheck.
		if (dialog != null) {
			updateDailog();
			dialog.show();
		}
	}
	
	/**
	 * 隐藏dialog
	 */
	public void cancelDialog() {
		if(dialog!=null){
			dialog.cancel();
		}
	}
	
	/***
	 * 更新dialog
	 */
	private void updateDailog(){
		initRadio();
		//初始化比赛名字选择按钮
		for (int i = 0; i < listGames.size(); i++) {
			GameName gameName=listGames.get(i);
			gameName.updateMyButton();
		}
	}
	
	/**
	 * 初始化单关过关选项
	 */
	private void initRadio(){
		boolean isGuo=context.isGuo;
		oneBtn.setOnClick(!isGuo);
		guoBtn.setOnClick(isGuo);
	}
	
	/**
	 * 初始化view
	 */
	private void initView() {
		initTopBtn();
		initBuyType();
		initCheckBtn();
		initListGames();
		initBottom();
	}

	/**
	 * 初始化topBtn
	 */
	private void initTopBtn(){
		Button backBtn=(Button) view.findViewById(R.id.join_top_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			//返回上一层
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	
	/**
	 * 初始化过滤比赛
	 */
	private void initBuyType() {
		oneBtn = (MyButton) view.findViewById(R.id.jc_check_team_btn_one);
		guoBtn = (MyButton) view.findViewById(R.id.jc_check_team_btn_guo);
		LinearLayout oneLayout=(LinearLayout) view.findViewById(R.id.jc_check_team_layout_one);
		LinearLayout guoLayout=(LinearLayout) view.findViewById(R.id.jc_check_team_layout_guo);
		boolean isGuo=context.isGuo;
		setRadioClick(oneLayout,oneBtn,guoBtn,radioId,!isGuo);
		setRadioClick(guoLayout,guoBtn,oneBtn,radioId,isGuo);
		initRadio();
	}
	
	/**
	 * The radio button itself ignores taps and only its row reacts. A tap on the already selected
	 * row does nothing, so exactly one of the pair stays selected.
	 */
	private void setRadioClick(LinearLayout layout,final MyButton btn,
			final MyButton otherBtn,int[] bgId,boolean isClick) {
		btn.initBg(bgId);
		btn.setOnClick(isClick);
		//设置不可点击
		btn.setClickable(false);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!btn.isOnClick()){
					btn.setOnClick(true);
					otherBtn.setOnClick(false);
				}
			}
		});
	}

	/**
	 * 初始化按钮人工操作
	 */
	private void initCheckBtn() {
		Button allBtn=(Button) view.findViewById(R.id.jc_check_btn_all);
		Button noBtn=(Button) view.findViewById(R.id.jc_check_btn_no);
		Button fiveBtn=(Button) view.findViewById(R.id.jc_check_btn_five);
		// Action codes for checkAction: 0 selects all, 1 inverts, 2 selects by flag.
		setCheckOnClick(allBtn,0);
		setCheckOnClick(noBtn,1);
		setCheckOnClick(fiveBtn,2);
	}

	/**
	 * 设置人工操作点击事件
	 * @param btn
	 */
	private void setCheckOnClick(Button btn, final int action) {
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkAction(action);
			}
		});
	}

	/**
	 * 按钮把全选、反选、五项处理
	 * @param action
	 */
	private void checkAction(int action){
		for (int i = 0; i < listGames.size(); i++) {
			boolean click=listGames.get(i).getGameBtn().isOnClick();
			switch (action) {
			case 0:
				if(!click){
					listGames.get(i).getGameBtn().setOnClick(true);
				}
				break;
			case 1:
				// onAction is applied to every game button as the invert action.
				listGames.get(i).getGameBtn().onAction();
				break;
			case 2:
				// Only games whose flag is "1" stay checked; all others are unchecked.
				if(listGames.get(i).getFlag().equals("1")){
					listGames.get(i).getGameBtn().setOnClick(true);
				}else{
					listGames.get(i).getGameBtn().setOnClick(false);
				}
				break;
			}
		}
	}
	

	/**
	 * 初始化按钮样式
	 * @param myBtn
	 */
	private void initMyBtn(final MyButton myBtn, int[] bgId,
			final JcTeamInfo info, final int index) {
		myBtn.initBg(bgId);
		myBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myBtn.onAction();
			}
		});
	}
	
	/**
	 * 初始化比赛选择按钮
	 */
	public void initListGames() {
		LinearLayout gameLayout=(LinearLayout) view.findViewById(R.id.jc_check_team_layout);
		addLayout(gameLayout,listGames);
	}
	
	/**
	 * 添加view到mainview
	 * @param layoutMain
	 * @param listGames
	 */
	private void addLayout(LinearLayout layoutMain,List<GameName> listGames) {
		int length=listGames.size();
		//计算多余出来的比赛项
		int lastNum=length%LINE_MAX;
		// Full lines come first and the remainder goes on one extra line. Five games give two
		// lines of 2 (indices 0-1 and 2-3) and one line holding index 4. Zero games take the else
		// branch and add one empty line.
		if(length>=LINE_MAX){
			//计算行数
			int line=length/LINE_MAX;
			for (int i = 0; i < line; i++) {
				LinearLayout layoutOne=addLine(LINE_MAX,i,LINE_MAX,listGames);
				layoutMain.addView(layoutOne);
			}
			//如果有余项
			if(lastNum>0){
				LinearLayout layoutOne=addLine(lastNum,line,LINE_MAX,listGames);
				layoutMain.addView(layoutOne);
			}
		}else{
			//如果不足一行
			LinearLayout layoutOne=addLine(length,0,LINE_MAX,listGames);
			layoutMain.addView(layoutOne);
		}
	}

	/**
	 * 添加一行
	 * @param lastNum
	 * @param line
	 * @param lineNum
	 * @param listGames
	 * @return
	 */
	private LinearLayout addLine(int lastNum, int line,int lineNum,List<GameName> listGames) {
		LinearLayout layoutOne=new LinearLayout(context);
		int allWidth=PublicMethod.getDisplayWidth(context);
		int width=allWidth/lineNum;
		for (int j = 0; j < lastNum; j++) {
			// Items come from position line*lineNum+j, and each gets an equal share of the screen
			// width, e.g. 1080/2=540 px.
			LinearLayout layoutItem=listGames.get(line*lineNum+j).layoutItem;
			layoutItem.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
			layoutOne.addView(layoutItem);
		}
		return layoutOne;
	}

	/**
	 * 底部按钮
	 */
	private void initBottom(){
		Button cancleBtn=(Button) view.findViewById(R.id.jc_check_team_btn_cancel);
		Button okBtn=(Button) view.findViewById(R.id.jc_check_team_btn_ok);
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A changed mode stores the new isGuo and calls jcTeamNet without filtering. In
				// that branch getChcekListInfo does not run, so isCheck keeps its earlier values
				// and the next showDialog restores them. An unchanged mode filters the activity's
				// current list instead.
				if(context.isGuo!=guoBtn.isOnClick()){
					context.isGuo=guoBtn.isOnClick();
					context.jcTeamNet();
				}else{
					context.netUpdateList(getChcekListInfo(context.getListInfos()));
				}
				dialog.cancel();
			}
		});
	}
	
	/**
	 * 根据深色按钮获取top页面按钮状态和listGames数据确定过滤后的最新数据集合
	 * @param listInfos
	 * @return
	 */
	public List<JcTeamInfo> getChcekListInfo(List<JcTeamInfo> listInfos){
		// Keeps, in their original order, each info whose gamename matches a checked game, and
		// drops the rest. While scanning, each GameName reached by the inner loop gets isCheck
		// copied from its button, which showDialog later restores; an empty input updates none.
		List<JcTeamInfo> listInfosCheck=new ArrayList<JcTeamInfo>();
		for (int i = 0; i < listInfos.size(); i++) {
			JcTeamInfo jcTeamInfo=listInfos.get(i);
			for (int j = 0; j < listGames.size(); j++) {
				GameName gameName=listGames.get(j);
				boolean isClick=listGames.get(j).getGameBtn().isOnClick();
				listGames.get(j).isCheck=isClick;
				if(isClick&&jcTeamInfo.getGamename().equals(gameName.gamename)){
					listInfosCheck.add(jcTeamInfo);
					break;
				}
			}
		}
		return listInfosCheck;
	}
	
	/**
	 * 比赛对象
	 */
	public class GameName{
		/**
		 * One filter row per distinct game name, owning its inflated layoutItem and checkbox.
		 */
		private String gamename = "";// 比赛名称
		private String flag = "";// 是否是默认选中项 1 选中
		private MyButton gameBtn;
		private TextView gameText;
		/**
		 * Every game starts checked; updateMyButton copies this value to the checkbox.
		 */
		private boolean isCheck=true;
		public LinearLayout layoutItem;
		public GameName(String gamename,String flag) {
			this.gamename=gamename;
			this.flag=flag;
			initView();
		}
		private void initView() {
			layoutItem=(LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.jc_check_team_layout_item, null);
			gameBtn=(MyButton) layoutItem.findViewById(R.id.jc_check_team_item_btn);
			gameText=(TextView) layoutItem.findViewById(R.id.jc_check_team_item_text);
			gameBtn.initBg(checkId);
			//设置不可点击
			gameBtn.setClickable(false);
			// The checkbox was made unclickable just before, so taps reach layoutOnclick on the
			// whole row, which toggles the checkbox through onAction.
			updateMyButton();
			layoutOnclick();
			gameText.setText(gamename);
		}
		/**
		 * 点击事件
		 */
		private void layoutOnclick() {
			layoutItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gameBtn.onAction();
				}
			});
		}
		public void updateMyButton(){
			gameBtn.setOnClick(isCheck);
		}
		public String getGamename() {
			return gamename;
		}
		public void setGamename(String gamename) {
			this.gamename = gamename;
		}
		public String getFlag() {
			return flag;
		}
		public void setFlag(String flag) {
			this.flag = flag;
		}
		public MyButton getGameBtn() {
			return gameBtn;
		}
		public void setGameBtn(MyButton gameBtn) {
			this.gameBtn = gameBtn;
		}
		public TextView getGameText() {
			return gameText;
		}
		public void setGameText(TextView gameText) {
			this.gameText = gameText;
		}
	}
}
