/*
 * Runs a match-betting screen whose subclass supplies the play names, their lottery ids, the
 * team-list logic and the help page; this class wires up the shared title dropdown, filter, help,
 * clear and bet buttons. Startup inflates one root view, shows it, builds the widgets and then
 * requests the match list for the play at the dropdown's current index. The request runs on a
 * worker thread and hands its result to hShowInfo as what 0 (list JSON), 1 (server error text) or
 * 2 (exception). Choosing another play resets pass mode, the filter dialog and the bet view before
 * reloading. Content swaps between the selection view and the bet confirmation view, and isBuy
 * records which one is shown so that Back either finishes or asks whether to discard.
 */
package com.sellemex.activity.buy.jc.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.buy.jc.share.CheckTeamDialog;
import com.sellemex.activity.buy.jc.share.tou.JcTouView;
import com.sellemex.activity.more.info.InfoDetailActivity;
import com.sellemex.custom.NextWindow;
import com.sellemex.custom.progress.NetProgressView;
import com.sellemex.custom.progress.ProgressAgain;
import com.sellemex.custom.qqList.QQListView;
import com.sellemex.dialog.BaseDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.newtransaction.pojo.JcTeamInfo;
import com.sellemex.uitl.CheckWireless;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞彩基类的Activity,子类只需要实现抽象方法
 */
@SuppressLint({ "HandlerLeak", "CutPasteId"})
public abstract  class JcBaseActivity extends Activity implements ProgressAgain{
	
	protected Context context;
	
	/** 底部布局 */
	private TextView botoomText;//布局-底部已选场次
	/** 投注确认界面 */
	public JcTouView jcTouView;	
	/** 总视图 */
	private View view; //
	/** 是否是过关 false为单关 否则为过关 */
	public boolean isGuo = true ;

	/** 标题名称 顶部布局 必要 */
	private TextView titleText;	
	/**下拉框的管理类*/
	private NextWindow nextWindow;
	
	// Sent as the sp parameter of the match request when isGuo is false; see getSpStype.
	private final String DAN_SP = "fudong";
	// Sent when isGuo is true, which is the default and the value restored on every play switch.
	private final String GUO_SP = "guding";
	/**竞彩队伍列表总控制类*/
	private BaseTeamList baseTeamList;
	
	//显示进度条view
	private NetProgressView netProgressView;
	
	// Created on the first filter click once the list has loaded, then reused. It is nulled on a
	// play switch so the new play's list gets a fresh dialog. While it is non-null, each reload
	// reapplies its choice to the new list.
	private CheckTeamDialog checkTeamDialog;
	
	// Built on the first Back press from the bet view and reused afterwards.
	BaseDialog exitDialog;
	// True while the selection view is the content and false while the bet view is; onKeyDown
	// reads it.
	private boolean isBuy = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so that findViewById works on it and so contentNewView can set it again after the
		// bet view.
		view = LayoutInflater.from(this).inflate(R.layout.activity_buy_jc_base_view, null);
		contentNewView();
		context = this;
		// Must come before jcTeamNet, because the request reads the dropdown index from nextWindow
		// and drives netProgressView, and both are created here.
		initView();
		jcTeamNet();
	}
	
	public void initView() {
		titleText = (TextView) view.findViewById(R.id.layout_main_text_title);
		botoomText = (TextView) view.findViewById(R.id.layout_bottom_text_zhushu);//总注数
		//初始化ExpandableList
		QQListView exList = (QQListView) view.findViewById(R.id.home_expandableListView);
		//初始化逻辑类
		baseTeamList = getBaseTeamList(exList); 
		
		//各种按钮及监听事件
		initTopBtn();
		initDeletBtn();
		initTouzhuBtn();
		
		// Reads baseTeamList, so it must follow getBaseTeamList.
		updateTextBottom();
		// Creates nextWindow, which windowOnclik, getLotno and turnJcTouActivity all read.
		initWindow();
		
		initProgressView();
		//初始化list头布局
		initListHeader();
	}
	
	
	//初始化list头布局
	public void initListHeader(){
		LinearLayout headerView = (LinearLayout) view.findViewById(R.id.jc_list_header);
		baseTeamList.exList.setHeaderClick(headerView);
	}

	public void initProgressView(){
		LinearLayout progressLayout = (LinearLayout) view.findViewById(R.id.join_up_layout_progress); //进度条父layout
		LinearLayout failLayout = (LinearLayout) view.findViewById(R.id.join_up_layout_fail);		//重新连接父layout
		LinearLayout noLayout = (LinearLayout) view.findViewById(R.id.join_up_layout_no_orders);//暂无数据父layout
		
		ImageView rocketImage = (ImageView) view.findViewById(R.id.user_progressbar_btn);
		
		Button againBtn = (Button) view.findViewById(R.id.join_fail_btn); //重新请求按钮
		
		// Passing this as ProgressAgain makes the retry button call againNet.
		netProgressView = new NetProgressView(this, progressLayout, failLayout, noLayout, rocketImage, againBtn,this);
	}
	
	@Override
	public void againNet(){
		// Retries with whatever play and mode are current now, not those of the failed request.
		jcTeamNet();
	}
	/**
	 * 切换竞彩玩法时进行初始化操作
	 */
	private void initNetInfo() {
		// Restores pass mode and drops the dialog and bet view, so both are rebuilt from the new
		// play's list.
		isGuo = true ;
		checkTeamDialog = null;
		jcTouView = null;
	}
	
	/**获得竞彩数据共别人查看方法*/
	public List<JcTeamInfo> getListInfos(){
		// Null before the first successful load.
		return baseTeamList.listInfos;
	}
	
	/** 初始化竞彩头部 */
	public void initWindow() {
		LinearLayout layoutUp = (LinearLayout) view.findViewById(R.id.base_list_up_layout);
		RelativeLayout layoutTop = (RelativeLayout) view.findViewById(R.id.main_buy_title);
		final String[] titleStrs = getTypeStrs();
		nextWindow = new NextWindow(layoutUp, layoutTop, titleStrs,this) {
			@Override
			public void onClickAction() {
				JcLayoutTop.setBackgroundResource(R.drawable.activity_top);
				// The chosen index drives the title and, through getLotno, the lottery id of the
				// reload.
				int nIndex = nextWindow.getnIndex();
				titleText.setText(titleStrs[nIndex]);
				this.layoutUp.setVisibility(View.GONE);
				initNetInfo();//切换玩法时重置状态
				jcTeamNet();//获得竞彩数据
			}
		};

		windowOnclik();
		titleText.setText(titleStrs[nextWindow.getnIndex()]);
	}
	
	/** 顶部窗口 */
	private void windowOnclik() {
		LinearLayout layoutType = (LinearLayout) view.findViewById(R.id.layout_main_top_layout);
		layoutType.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the dropdown: hidden becomes shown with activity_top_cut, and shown
				// becomes hidden with activity_top.
				boolean isVisable = nextWindow.isVisable;
				if (isVisable == false) {
					isVisable = true;
					nextWindow.layoutUp.setVisibility(View.VISIBLE);
					nextWindow.JcLayoutTop.setBackgroundResource(R.drawable.activity_top_cut);
				} else {
					isVisable = false;
					nextWindow.layoutUp.setVisibility(View.GONE);
					nextWindow.JcLayoutTop.setBackgroundResource(R.drawable.activity_top);
				}
				nextWindow.isVisable = isVisable;
			}
		});
		nextWindow.layoutUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the dropped layer itself, outside the choices, closes it.
				nextWindow.isVisable = false;
				nextWindow.layoutUp.setVisibility(View.GONE);
				nextWindow.JcLayoutTop.setBackgroundResource(R.drawable.activity_top);
			}
		});
	}
	
	/** 各种标题按钮事件 */
	private void initTopBtn() {
		//返回按钮
		Button backBtn = (Button) view.findViewById(R.id.join_top_refresh_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//筛选队伍
		Button teamBtn = (Button) view.findViewById(R.id.join_top_team_btn);
		teamBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the list loads, a click does nothing; after the dialog exists, later
				// clicks reopen the same one.
				if (checkTeamDialog == null) {
					if(baseTeamList.listInfos != null)
					checkTeamDialog = new CheckTeamDialog(JcBaseActivity.this, baseTeamList.listInfos);
				} else {
					checkTeamDialog.showDialog();
				}
			}
		});
		//玩法帮助
		Button helpBtn = (Button) view.findViewById(R.id.join_top_help_btn);
		helpBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, InfoDetailActivity.class);
				// The title is the subclass's name plus a fixed suffix, and webId comes from
				// getHelpUrl.
				intent.putExtra("title", getTextTitle()+"玩法规则");
				intent.putExtra("webId", getHelpUrl());
				startActivity(intent);
			}

		});
	}
	
	
	/** 删除按钮监听事件 */
	private void initDeletBtn() {
		Button deletBtn = (Button) view.findViewById(R.id.buy_zixuan_img_delele);
		deletBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deletClick();
			}
		});
	}
	/**其中删除按钮监听点击事件*/
	public void deletClick(){
		baseTeamList.clearList();
		updateTextBottom();
	}

	/** 投注跳转 */
	private void initTouzhuBtn() {
		Button zixuanTouzhu = (Button) view.findViewById(R.id.buy_zixuan_img_touzhu);
		zixuanTouzhu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The connection check runs before the minimum-selection check.
				checkWirelessNetwork();
			}
		});
	}
	
	/** 监测无线网络连接 */
	private void checkWirelessNetwork() {
		CheckWireless checkWireless = new CheckWireless(this);
		boolean isWifi = checkWireless.getConnectWIFI();
		boolean isGPRS = checkWireless.getConnectGPRS();
		// 如果wifi和GPRS都不可用
		if (!isWifi && !isGPRS) {
			// Only when neither wifi nor mobile data is connected; otherwise betting proceeds.
			Toast.makeText(this, getString(R.string.no_connection_toast), Toast.LENGTH_SHORT).show();
		} else {
			beginTouZhu();
		}
	}
	
	public void beginTouZhu(){
		//过关至少选2场,单关至少选1场
		int checkNum = baseTeamList.checkTeamNum();
		if(isGuo){
			// Example: in pass mode with one match chosen, checkNum 1 < 2, so an alert asks for at
			// least 2; in single mode the same selection proceeds.
			minCheckTeam(checkNum,2);
		}else{
			minCheckTeam(checkNum,1);
		}
	}
	
/**
 * 最少几场比赛判断框
 * @param checkNum 当前选择场次数
 * @param minNum	最少场次数
 */
	private void minCheckTeam(int checkNum,int minNum) {
		if (checkNum >= minNum) {
			turnJcTouActivity();
		} else {
			alertInfo("请您至少选择"+minNum+"场比赛");
		}
	}
	
	//普通提示框
	public void alertInfo(String string) {
		// Both buttons do nothing, and the cancel button is hidden below, so only OK is shown.
		BaseDialog touzhuDialog = new BaseDialog(this, getString(R.string.toast_touzhu_title), string) {
			@Override
			public void onOkButton() {
				
			}

			@Override
			public void onCancelButton() {

			}
		};
		touzhuDialog.showDialog();
		touzhuDialog.createWrapDialog();
		touzhuDialog.setCancelVisable(false);
	}
	
	/** 切换到投注模块 */
	private void turnJcTouActivity() {
		String titleStr = getTypeStrs()[nextWindow.getnIndex()];
		// The bet view is built once per play; later visits only refresh it with the current
		// selection, so its own state survives.
		if (jcTouView == null) {
			jcTouView = new JcTouView(this, titleStr, getLotno(), getCheckListInfo());
		}else {
			jcTouView.updateViewState(getCheckListInfo());
		}
		contentTouView();
	}
	
	/** 底部显示注数 和 布局改变 */
	public void updateTextBottom() {
		int checkNum = baseTeamList.checkTeamNum();
		// 0 shows the resource text; otherwise, for example, 3 selected gives "您已经选择了3场比赛".
		if (checkNum == 0) {
			botoomText.setText(getString(R.string.zc_bottom_text));
		} else {
			// 显示已经选择了N场比赛
			botoomText.setText("您已经选择了"+checkNum+"场比赛");
		}
	}
	
	/** 网络数据返回后更新选中列表并刷新 */
	public void netUpdateList(List<JcTeamInfo> listInfosCheck){
		baseTeamList.listInfosCheck = listInfosCheck;
		// Rebuilds the whole list view, unlike checkUpdateList, which only notifies the adapter.
		baseTeamList.initListView();
	}
	
	/** 更新选中列表并刷新适配器 */
	public void checkUpdateList(List<JcTeamInfo> listInfosCheck){
		baseTeamList.listInfosCheck = listInfosCheck;
		baseTeamList.adapter.notifyDataSetChanged();
	}
	
	/**
	 * 获得已选择的比赛,未选中的比赛取消胆
	 */
	public List<JcTeamInfo> getCheckListInfo() {
		List<JcTeamInfo> listInfos = new ArrayList<JcTeamInfo>();
		// A null or empty list yields a new empty list.
		if (baseTeamList.listInfos == null || baseTeamList.listInfos.size() == 0) {
			return listInfos;
		}
		for (int i = 0; i < baseTeamList.listInfos.size(); i++) {
			JcTeamInfo teamInfo = baseTeamList.listInfos.get(i);
			// Keeps list order. As a side effect, any match with no selected item loses its dan
			// mark.
			if (teamInfo.itemCheckNum()>0) {
				listInfos.add(teamInfo);
			}else {
				teamInfo.setDan(false);
			}
		}
		return listInfos;
	}
	
	/**
	 * 获得浮动或固定的sp参数
	 */
	private String getSpStype(){
		return isGuo? GUO_SP:DAN_SP;
	}

	/** 竞彩比赛列表请求 */
	public void jcTeamNet() {
		// The lottery id and sp mode are captured here on the calling thread, so the worker can
		// later compare them with the current ones.
		netProgressView.startProgress();//开始显示进度条
		final String lotteryid = getLotno(); //选择竞彩类型
		final String spStype = getSpStype(); //获得浮动或固定的sp参数
		// Bound to the calling thread's looper, so the progress view is stopped on that thread.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message m = new Message();
				try {
					String retrunStr = HttpHelp.jcTeamPlan(lotteryid, spStype);
					int code = JsonParser.commonParser(retrunStr).getErrCode();
					String errMsg = JsonParser.commonParser(retrunStr).getErrMsg();
					if (code == 0) {
						m.what = 0;
						m.obj = retrunStr;
						// A list for a play or mode left while it loaded is dropped; the newer
						// request's list follows.
						if (lotteryid.equals(getLotno()) && spStype.equals(getSpStype())) {
							hShowInfo.sendMessage(m);
						}
					} else {
						// A non-zero server code sends the server's message to be toasted.
						m.what = 1;
						m.obj = errMsg;
						hShowInfo.sendMessage(m);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including network or parse failure, shows the fail layout
					// with its retry button.
					m.what = 2;
					m.obj = e;
					hShowInfo.sendMessage(m);
				}
				
				//停止加载数据
				handler.post(new Runnable(){
					@Override
					public void run() {
						netProgressView.stopProgress();
					}
				});
			}
		}).start();

	}
	
	private Handler hShowInfo = new Handler() {
		@Override
		public void handleMessage(Message m) {
			switch (m.what) {
			case 0:
				// Replaces the list with the parsed matches and rebuilds the view.
				baseTeamList.initListInfo(JsonParser.getJcTeamParser((String) m.obj));
				baseTeamList.initListView();
				// Only an existing filter dialog is reapplied; after a play switch it is null, so
				// the full list stays.
				if (checkTeamDialog != null) {
					netUpdateList(checkTeamDialog.getChcekListInfo(baseTeamList.listInfos));
					updateTextBottom();
				}
				
				//当该局面显示的数却是为没有比赛场数时,需要进行提示一下
				if(0 == baseTeamList.listInfos.size()){
					netProgressView.noLayoutVisable();
				}
				break;
			case 1:
				Toast.makeText(JcBaseActivity.this, (String) m.obj, Toast.LENGTH_LONG).show();
				break;
			case 2:
				netProgressView.failLayoutVisable();
				break;
			default:
				break;
			}
		}
	};
	
	/** 获得标签 */
	private String getLotno() {
		int index = nextWindow.getnIndex();
		// getTypeStrs and getLotteryid must line up index by index, because one dropdown index
		// reads both.
		return getLotteryid()[index];
	}
	
	/**退出的警告框*/
	private void alertExit() {
		if(exitDialog == null){
		exitDialog = new BaseDialog(this, "温馨提示", getString(R.string.buy_alert_exit)) {
			@Override
			public void onOkButton() {
				// Returns to the selection view and clears all choices; the bet view object itself
				// is kept.
				contentNewView();//清空选择并返回选号界面
				deletClick();
			}
			
			@Override
			public void onCancelButton() {}
		};
		}
		// Prevents a second Back press from stacking the dialog.
		if(!exitDialog.isShow()){
			exitDialog.showDialog();
			exitDialog.createWrapDialog();
		}
	}
	
	/************************************** 以下方法由子类实现 *******************************************/ 
	/** 各个子Class竞彩比赛队伍信息并进行初始化 */
	public abstract BaseTeamList getBaseTeamList(QQListView exList);
	/** 获得玩法帮助文档的url地址 */
	public abstract String getHelpUrl();
	/** 获得竞彩上面选择的玩法种类的标签 */
	public abstract String[] getTypeStrs();
	/** 获得竞彩玩法的lotteryid */
	public abstract String[] getLotteryid();
	/** 获得玩法帮助标题中的名称 */
	public abstract String getTextTitle();
	
	
	public View getContentView() {
		return view;
	}
	
	
	public void contentTouView(){
		isBuy = false;
		// Requires jcTouView to be set, which turnJcTouActivity does first.
		setContentView(jcTouView.getContentView());
	}
	
	public void contentNewView(){
		isBuy = true;
		setContentView(getContentView());
	}
	

	protected void onResume() {
		super.onResume();
		// Reports the session resume to Umeng analytics; onPause reports the matching pause.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// From the selection view Back finishes; from the bet view it asks before discarding.
			if (isBuy) {
				finish();
			}else {
				alertExit();
			}
			break;
		default:
			break;
		}
		// Returns false for every key and never calls super.
		return false;
	}

}
