/*
 * Runs the shared lottery screen where balls are picked and then collected into a TouZhuView list;
 * subclasses supply the lotno, titles, help URL and ball page views. onCreate inflates and shows
 * the layout, then wires the header, buttons, issue loading, dropdown title window, history notice
 * and ball popup; areaNums, which maps each ball id to its area's BallTable, must be set before
 * createPopupWindow runs. Pressing a ball shows an enlarged popup, and the finger-up in
 * onTouchEvent toggles that ball and refreshes the code text and total through baseBallView. The
 * submit button checks the network, asks baseBallView.isTouzhu whether the pick is valid, then
 * appends a CodeInfo and switches to the TouZhuView content. A background thread loads the current
 * issue and starts a TimeThread countdown, whose nextIssue callback reloads it.
 */
package com.sellemex.activity.buy.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.buy.base.miss.MissNet;
import com.sellemex.activity.buy.base.thread.TimeInterface;
import com.sellemex.activity.buy.base.thread.TimeThread;
import com.sellemex.activity.buy.base.view.BaseBallAreaView;
import com.sellemex.activity.buy.base.view.HistoryNotice;
import com.sellemex.activity.buy.base.view.TouZhuView;
import com.sellemex.activity.buy.base.view.TouZhuView.CodeInfo;
import com.sellemex.activity.more.info.InfoDetailActivity;
import com.sellemex.custom.MySlidingDrawer;
import com.sellemex.custom.NewViewPage;
import com.sellemex.custom.NextWindow;
import com.sellemex.custom.page.BuyPage;
import com.sellemex.dialog.BaseDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.newtransaction.pojo.DrawlotteryRepInfo;
import com.sellemex.pojo.AreaNum;
import com.sellemex.pojo.BallTable;
import com.sellemex.pojo.OneBallView;
import com.sellemex.uitl.CheckWireless;
import com.sellemex.uitl.PublicMethod;
import com.sellemex.uitl.RWSharedPreferences;
import com.sellemex.uitl.SensorActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseBuyActivity extends Activity implements OnTouchListener,TimeInterface{
	private View view;
	protected LinearLayout layoutViews;

	/**
	 * Holds the ball pages; it is taken from the view returned by getViewPagers and may be null,
	 * which every use below checks.
	 */
	protected NewViewPage viewPager; // 包括选择球

	protected Context context;
	public TouZhuView touZhuView;
	protected LinearLayout layoutMain;
	protected LinearLayout layoutNotice;

	protected BaseBallAreaView baseBallView;
	protected MissNet missNet;
	protected String lotno;
	protected HistoryNotice historyNotice;
	protected BuyPage buyPage;
	public EditText editZhuma;

	private TextView textTitle;

	private TextView textZhushu;

	private TimeThread timeThread;
	private Vibrator vibrator;
	BaseDialog exitDialog;
	MySlidingDrawer slidingDrawer;

	protected TextView textTime;
	
	/**
	 * One entry per ball area, in display order; ball ids are global across the areas, so this
	 * order decides which area an id falls in.
	 */
	public ArrayList<AreaNum> areaNums;

	/**
	 * Seeded from this getter in onCreate, so the field initializer decides the start value unless
	 * a subclass overrides isTen.
	 */
	protected boolean isTen = true;

	/**
	 * Copy of the "isJixuan" preference read in onCreate; startSensor, stopSensor and onResume
	 * only touch the sensor when it is true.
	 */
	private boolean isJixuan = true;
	/**
	 * Multiplier passed to textSumMoney when the bottom total is rebuilt.
	 */
	protected int iProgressBeishu = 1;

	/**
	 * Largest count quoted by dialogExcessive; subclasses may change it through setMAX_ZHU.
	 */
	protected int MAX_ZHU = 10000;
	/**
	 * Cap on the number of entries in touZhuView; addToCodes shows a toast instead of adding once
	 * the list holds this many.
	 */
	protected int ALL_ZHU = 99;
	private final int MAX_BEI = 200;
	private final int MAX_QI = 200;
	
	private String issueStr="";

	/*********************** popupwindow *****************************/
	PopupWindow popupwindow; // 显示球时的提示窗
	OneBallView oneBall; // 当前显示的球
	Button ballBtn; // 当前显示的球上的button对象
	/**
	 * Popup size in pixels, set once by initWidth and used by showPopupWindow to centre the popup
	 * over the touched ball.
	 */
	int width; // 点击到ball时的，提示窗的宽度
	int height; // 点击到ball时，提示窗的高度
	/**
	 * Index 0 is the red ball image and index 1 the other colour, both scaled to width by height.
	 */
	BitmapDrawable[] bitmaps = new BitmapDrawable[2]; // 显示球时，显示的图片
	private final double H_W = 1.5; // 点击到ball时，提示窗的 高/宽
	/**
	 * True while the ball picking layout is shown and false while the TouZhuView is shown;
	 * onKeyDown uses it to choose what back does.
	 */
	private boolean isBuy = true;
	/**
	 * Stays false until an issue load finishes, and decides whether touches go to buyPage or
	 * straight to the scroll view.
	 */
	private boolean isPage = false;
	private BallSensor sensor;
	private NextWindow nextWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated layout is kept in view because every findViewById below searches it, not
		// the current content view.
		view = LayoutInflater.from(this).inflate(R.layout.activity_buy_ticket,
				null);
		// Shown before initView runs, so areaNums may still be null here; startSensor skips in
		// that case.
		contentNewView();
		context = this;
		isTen = isTen();
		initView();
		isJixuan = isJiXuan();
		// Must follow initView, because initWidth reads areaNums.get(0).width to size the popup.
		popupwindow = createPopupWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Finger-up ends a ball press started in onTouch: the popup closes and the ball toggles
		// only now, then the code text and total are rebuilt. Clearing oneBall stops a later up
		// event from toggling the same ball again.
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(oneBall!=null&&popupwindow!=null){
				popupwindow.dismiss();
				oneBall.changeBallColor();
				showEditText();
				changeTextSumMoney();
				oneBall=null;
			}
		}
		if (viewPager != null) {
			viewPager.onTouchEvent(event);
		}
		// isPage turns true in issueSuccess, after which touches go to BuyPage together with the
		// scroll view instead of only the scroll view.
		if(isPage){
			buyPage.onTouch(event,baseBallView.myScrollView);
		}else{
			baseBallView.myScrollView.onTouchEvent(event);
		}
		return true;
	}

	public MissNet getMissNet() {
		return missNet;
	}

	/**
	 * Switches back to the ball picking layout and restarts the shake sensor, which stopSensor
	 * turns off while the list view is shown.
	 */
	public void contentNewView() {
		isBuy = true;
		startSensor();
		setContentView(view);
	}

	public void contentTouView() {
		isBuy = false;
		stopSensor();
		setContentView(touZhuView.getView());
	}

	/**
	 * The sensor is stopped here and restarted in onResume, which also creates it on the first
	 * resume when the preference is on.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (isJixuan) {
			stopSensor();
		}
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (isJixuan) {
			if (sensor == null) {
				sensor = new BallSensor(this);
			}
		}
		startSensor();
	}

	protected void onDestroy() {
		super.onDestroy();
		if (timeThread != null) {
			timeThread.stopThread();
		}
	}

	public boolean isTen() {
		return isTen;
	}

	public void setTen(boolean isTen) {
		this.isTen = isTen;
	}

	public String getIssue(){
		return issueStr;
	}
	
	public void setIssue(String issue){
		this.issueStr=issue;
	}
	
	public TextView getTextTile(){
		return textTitle;
	}
	
	public abstract String getHelpUrl();

	public abstract String getTextTitle();

	public abstract String getLotno();

	public int getMAX_BEI() {
		return MAX_BEI;
	}

	public int getMAX_QI() {
		return MAX_QI;
	}

	public boolean isZhuiVisble() {
		return false;
	}
	
	public int getMAX_ZHU(){
		return MAX_ZHU;
	}
	
	public void setMAX_ZHU(int mAX_ZHU){
		this.MAX_ZHU=mAX_ZHU;
	}
	
	/**
	 * Defaults to true when the preference was never written.
	 */
	private boolean isJiXuan() {
		return new RWSharedPreferences(this, "addInfo").getBooleanValue(
				"isJixuan", true);
	}

	public BaseBallAreaView getBaseBallView() {
		return baseBallView;
	}

	public void setBaseBallView(BaseBallAreaView baseBallView) {
		this.baseBallView = baseBallView;
	}

	public void setAreaNums(ArrayList<AreaNum> areaNums){
		this.areaNums=areaNums;
	}
	
	public View initItemView(int id) {
		return LayoutInflater.from(this).inflate(id, null);
	}

	public abstract View getViewPagers();

	/**
	 * Order matters: lotno is set from getLotno before initIssue uses it, and viewPager must be
	 * found before initWindow and initPageAandNotice read it.
	 */
	public void initView() {
		layoutViews = (LinearLayout) view
				.findViewById(R.id.buy_activity_layout_view);
		layoutMain = (LinearLayout) view
				.findViewById(R.id.buy_activity_layout_main);
		layoutNotice = (LinearLayout) view
				.findViewById(R.id.buy_activity_layout_notice);

		textTitle = (TextView) view.findViewById(R.id.layout_main_text_title);
		textTime = (TextView) view.findViewById(R.id.layout_main_text_time);
		textZhushu = (TextView) view.findViewById(R.id.layout_bottom_text_zhushu);
		editZhuma = (EditText) view.findViewById(R.id.buy_zixuan_edit_zhuma);
		lotno = getLotno();
		textTitle.setText(getTextTitle());
		View viewBall = getViewPagers();
		viewPager = (NewViewPage) viewBall.findViewById(R.id.viewpaper);
		layoutViews.addView(viewBall);
		initBtn();
		initIssue(lotno);
		initDeletBtn();
		initTouzhuBtn();
		initWindow();
		initPageAandNotice();
		if (viewPager != null) {
			viewPager.setTouch(false);
		}
	}

	public void initPageAandNotice(){
		// Half the screen height is used for both the notice panel and BuyPage; on an 800 pixel
		// screen contentH is 400 and the notice gets a top margin of -400, hiding it fully above
		// the main area.
		int contentH=PublicMethod.getDisplayHeight(context)/2;
		// 开奖区放在选号区上面，下拉时才显示
		LinearLayout.LayoutParams noticeParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,contentH);
		noticeParams.topMargin=-contentH;
		layoutNotice.setLayoutParams(noticeParams);
		historyNotice=new HistoryNotice(this, layoutNotice, getLotno(),contentH);
		buyPage=new BuyPage(this,layoutMain,viewPager,contentH,historyNotice);
	}
	
	/**
	 * Copies the pager's titles into an array in page order, so dropdown index n selects page n;
	 * nothing happens when there is no pager.
	 */
	private void initWindow() {
		if (viewPager != null) {
			int size=viewPager.titles.size();
			String[] titleStrs=new String[size];
			for(int i=0;i<size;i++){
				titleStrs[i]=viewPager.titles.get(i);
			}
			initWindow(titleStrs);
		}
	}

	/**
	 * titleStrs 要显示的标题集合， 顺序要和viewPager中页面的加载顺序一致
	 * 
	 */
	public void initWindow(final String[] titleStrs) {
		ImageView imgBtn = (ImageView) view
				.findViewById(R.id.join_top_btn_type);
		imgBtn.setVisibility(View.VISIBLE);
		imgBtn.setClickable(false);
		LinearLayout layoutUp = (LinearLayout) view
				.findViewById(R.id.base_list_up_layout);
		RelativeLayout layoutTop = (RelativeLayout) view
				.findViewById(R.id.main_buy_title);
		nextWindow = new NextWindow(layoutUp, layoutTop, titleStrs, this) {
			@Override
			public void onClickAction() {
				// Selecting a title closes the dropdown, restores the header background and moves
				// the pager to the same index.
				JcLayoutTop.setBackgroundResource(R.drawable.activity_top);
				int nIndex = nextWindow.getnIndex();
				textTitle.setText(titleStrs[nIndex]);
				layoutUp.setVisibility(View.GONE);
				viewPager.setCurrentItem(nIndex);
			}
		};
		windowOnclik();
		// Starts the header text at the dropdown's current index.
		textTitle.setText(titleStrs[nextWindow.getnIndex()]);
	}

	public void setWindowBtn(){
		if(nextWindow!=null){
			nextWindow.setMyButtonState(viewPager.getCurrentItem());
		}
	}
	
	private void windowOnclik() {
		LinearLayout layoutType = (LinearLayout) view
				.findViewById(R.id.layout_main_top_layout);
		layoutType.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each header tap flips the dropdown between shown and hidden and swaps the header
				// background to match; the flag is written back so the next tap sees the new
				// state.
				boolean isVisable = nextWindow.isVisable;
				if (!isVisable) {
					isVisable = true;
					nextWindow.layoutUp.setVisibility(View.VISIBLE);
					nextWindow.JcLayoutTop
							.setBackgroundResource(R.drawable.activity_top_cut);
				} else {
					isVisable = false;
					nextWindow.layoutUp.setVisibility(View.GONE);
					nextWindow.JcLayoutTop
							.setBackgroundResource(R.drawable.activity_top);
				}
				nextWindow.isVisable = isVisable;
			}
		});
		// Tapping the open dropdown area outside a title closes it.
		nextWindow.layoutUp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				nextWindow.isVisable = false;
				nextWindow.layoutUp.setVisibility(View.GONE);
				nextWindow.JcLayoutTop
						.setBackgroundResource(R.drawable.activity_top);
			}
		});

	}

	private void initBtn() {
		Button backBtn = (Button) view.findViewById(R.id.join_top_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button helpBtn = (Button) view.findViewById(R.id.join_top_help_btn);
		helpBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BaseBuyActivity.this,
						InfoDetailActivity.class);
				intent.putExtra("title", getTextTitle() + "玩法规则");
				intent.putExtra("webId", getHelpUrl());
				startActivity(intent);
			}
		});
	}

	private void initDeletBtn() {
		Button deletBtn = (Button) view
				.findViewById(R.id.buy_zixuan_img_delele);
		deletBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears every area, then rebuilds the code text and total so they show the empty
				// selection.
				deletBallArea();
				showEditText();
				changeTextSumMoney();
			}
		});
	}

	private void deletBallArea() {
		for(int i=0;i<areaNums.size();i++){
			areaNums.get(i).table.clearAllHighlights();
		}
	}
	
	private void initTouzhuBtn() {
		Button zixuanTouzhu = (Button) findViewById(R.id.buy_zixuan_img_touzhu);
		zixuanTouzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkWirelessNetwork();
			}
		});
	}

	/**
	 * Counts as online when either Wi-Fi or the mobile data connection is reported; with neither,
	 * only a toast is shown.
	 */
	private void checkWirelessNetwork() {
		CheckWireless checkWireless = new CheckWireless(this);
		boolean isWifi = checkWireless.getConnectWIFI();
		boolean isGPRS = checkWireless.getConnectGPRS();

		if (!isWifi && !isGPRS) {
			Toast.makeText(this,getString(R.string.no_connection_toast), Toast.LENGTH_SHORT).show();
		} else {
			beginTouZhu();
		}
	}

	/**
	 * isTouzhu returns one of three fixed words or a free message: "true" adds the pick, "false"
	 * reports too many, "no" shows the fixed-limit dialog, and any other text is shown as a prompt
	 * that offers a random pick.
	 */
	public void beginTouZhu() {
		String alertStr = isTouzhu();
		if (alertStr.equals("true")) {
			showTouView();
		} else if (alertStr.equals("false")) {
			dialogExcessive();
		} else if (alertStr.equals("no")) {
			dialogZhixuan();
		} else {
			alertInfo(alertStr);
		}
	}
	
	public void dialogZhixuan(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(
				R.string.toast_touzhu_title));
		// Fixed text; it does not read MAX_ZHU.
		builder.setMessage("请选择不大于600注投注");
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.show();
	}
	
	/*
	 * 超过最大投注弹窗
	 */
	public void dialogExcessive() {
		// The limit in the message is MAX_ZHU at the time of the call, so a subclass value from
		// setMAX_ZHU is quoted.
		BaseDialog touzhuDialog = new BaseDialog(this,
				getString(R.string.toast_touzhu_title),("单笔投注不能大于"+MAX_ZHU+"注！") ) {

					public void onOkButton() {
						
					}

					@Override
					public void onCancelButton() {

					}

				};
		touzhuDialog.showDialog();
		touzhuDialog.createWrapDialog();
	}

	/**
	 * 
	 * @param string 弹出的提示
	 * 提示的是否是机选，
	 */
	public void alertInfo(String string) {
		BaseDialog touzhuDialog = new BaseDialog(this,
				getString(R.string.buy_touzhu_dialog_title), string) {

			public void onOkButton() {

			}

			// The cancel button is relabelled below and acts as the random pick choice: it fills
			// the areas through jiXuanAction and retries beginTouZhu with that pick.
			@Override
			public void onCancelButton() {
				jiXuanAction();
				beginTouZhu();
			}

		};
		touzhuDialog.showDialog();
		touzhuDialog.createWrapDialog();
		touzhuDialog.setCancelButtonStr("机选一注");

	}

	/**
	 * One shared Button is reused as popup content for every ball; showPopupWindow only changes
	 * its text and background.
	 */
	private PopupWindow createPopupWindow() {
		ballBtn = new Button(context);
		ballBtn.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		ballBtn.setTextColor(Color.WHITE);
		initWidth((float) H_W);
		/*
		 * 参数： contentView:Popup内容的View width：Popup的宽度 height：Popup的高度
		 */
		return new PopupWindow(ballBtn, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 初始化提示框的宽度，高度，使用的图片对象
	 * @param h_w  提示框相对球的宽度比例
	 */
	private void initWidth(float h_w) {
		// 减小字体，避免文字超出button宽度
		ballBtn.setTextSize(23);

		// With h_w of 1.5 and a ball 40 pixels wide, width is 60 and height 90.
		width = (int) (this.areaNums.get(0).width * h_w); // 提示框的width

		height = (int) (width * H_W); // 提示框的高度

		ballBtn.setWidth(width);
		ballBtn.setHeight(height);
		// 调整文字的偏移量，使文字显示在图片的球上
		ballBtn.setPadding(0, 0, 0, height - width);
		
		bitmaps[0] = new BitmapDrawable(createBitmap(R.drawable.ball2r, width,
				height));
		bitmaps[1] = new BitmapDrawable(createBitmap(R.drawable.ball2b, width,
				height));
	}

	/**
	 * 图片缩放， id 图片资源 w 缩放后的图片width h 缩放后的图片hight 
	 * return Bitmap 缩放后的位图
	 */
	private Bitmap createBitmap(int id, int w, int h) {

		Resources res = context.getResources();

		// The stream is decoded fully by the BitmapDrawable constructor, so it can be closed right
		// after; a failed close is only logged.
		InputStream is = res.openRawResource(id);

		BitmapDrawable tmpBitmapDrawable = new BitmapDrawable(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Bitmap tmpBitmap = tmpBitmapDrawable.getBitmap();

		int width = tmpBitmap.getWidth();

		int height = tmpBitmap.getHeight();

		// An image already at the target size is returned as is, without a copy.
		if (width == w && height == h) {
			return tmpBitmap;
		}
		// Scale factors are computed per axis, so the image may be stretched unevenly; a 120 by
		// 120 image sized to 60 by 90 gets 0.5 and 0.75.
		float scalW = w / (float) width;

		float scalH = h / (float) height;

		Matrix matrix = new Matrix();

		matrix.postScale(scalW, scalH);

		// Scales when either factor differs from 1.
		if (scalW != 1 || scalH != 1) {
			return Bitmap.createBitmap(tmpBitmap, 0, 0, width, height, matrix,
					true);
		} else {
			return tmpBitmap;
		}
	}

	/**
	 * 按下球时震动并显示该球的提示窗
	 */
	public boolean onTouch(View v, MotionEvent event) {

		// The view id is the global ball id that getBallView splits into an area and an index.
		int iBallId = v.getId();

		oneBall = getBallView(iBallId);

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			onVibrator();
			showPopupWindow(oneBall);
		}
		// Returning false leaves the event unconsumed; the toggle itself waits for the up event
		// handled in onTouchEvent.
		return false;
	}

	public void onVibrator() {
		// Vibration is on unless the "isOn" preference is false.
		RWSharedPreferences sp = new RWSharedPreferences(context, "addInfo");
		boolean isOn = sp.getBooleanValue("isOn", true);
		if (isOn) {
			vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			// Falls back to the application context when this context gives no vibrator service.
			if (vibrator == null) {
				vibrator = (Vibrator) context.getApplicationContext()
						.getSystemService(Context.VIBRATOR_SERVICE);
			}
			vibrator.vibrate(30);
		}
	}

	/**
	 * 
	 * @param ball 点击的是哪个ball
	 */
	private void showPopupWindow(OneBallView ball) {
		ballBtn.setText(ball.getiShowString());

		if (ball.isRed()) {
			ballBtn.setBackgroundDrawable(bitmaps[0]);
		} else {
			ballBtn.setBackgroundDrawable(bitmaps[1]);
		}

		// showAsDropDown places the popup under the ball's bottom-left corner; shifting x by half
		// the width difference centres it, and shifting y by -height raises it so its bottom lines
		// up with the ball's bottom. With width 60 and a 40 pixel ball, x is -10.
		popupwindow.showAsDropDown(ball, -(width / 2 - ball.getWidth() / 2),
				-height);

	}

	/**
	 * Walks the areas subtracting each area's ball count until the id goes negative; the id left
	 * before that subtraction is the index inside that area, whose ball state is then changed.
	 */
	public void isBallTable(int iBallId) {
		for (int i = 0; i < areaNums.size(); i++) {
			AreaNum areaNum = areaNums.get(i);
			int nBallId = iBallId;
			iBallId -= areaNum.areaNum;
			if (iBallId < 0) {
				areaNum.table.changeBallState(areaNum.chosenBallSum, nBallId);
				break;
			}
		}
	}

	/**
	 * Same id split as isBallTable. With areas of 33 and 16 balls, id 35 becomes 2 after the first
	 * area and goes negative in the second, so ball 2 of the second area is returned and coloured
	 * by that area's isRed. An id past every area returns null.
	 */
	public OneBallView getBallView(int iBallId) {
		OneBallView oneBall = null;
		for (int i = 0; i < areaNums.size(); i++) {
			AreaNum areaNum = areaNums.get(i);
			int nBallId = iBallId;
			iBallId -= areaNum.areaNum;
			if (iBallId < 0) {
				oneBall = areaNum.table.ballViewVector.elementAt(nBallId);
				oneBall.setRed(areaNum.isRed);
				break;
			}
		}
		return oneBall;
	}

	/**
	 * Areas are joined with " | " and codes inside an area with commas. For "01,05 | 03" the split
	 * gives "01,05 " and " 03": the first part is coloured [0,6) with area 0's colour, the bar at
	 * [6,7) black, and the second part [7,10) with area 1's colour. The extra 1 added for parts
	 * after the first accounts for the bar removed by split.
	 */
	public void showEditText() {
		ForegroundColorSpan colorSpanZero = null;
		SpannableStringBuilder builder = new SpannableStringBuilder();
		String zhumas = "";
		int num = 0;
		int j = 0, length = 0;
		for ( j = 0; j < areaNums.size(); j++) {
			BallTable ballTable = areaNums.get(j).table;
			String zhuMa[] = ballTable.getHighlightStr();
			if (j != 0){
				zhumas += " | ";
			}
			for (int i = 0; i < ballTable.getHighlightStr().length; i++) {
				zhumas += zhuMa[i];
				if (i == ballTable.getHighlightStr().length - 1) {

				} else {
					zhumas += ",";
				}
			}
			num += zhuMa.length;
		}
		// When no area has a highlighted ball the field is emptied instead of showing bare
		// separators.
		if (num != 0) {
			builder.append(zhumas);
			String[] zhuma =zhumas.split("\\|");
			for (int i=0; i<zhuma.length; i++) {
				if (i !=0) {
					length = length + zhuma[i].length() + 1;				
				} else {
					length = length + zhuma[i].length();
				}
				if (i != zhuma.length-1) {
				colorSpanZero = new ForegroundColorSpan(Color.BLACK);
				builder.setSpan(colorSpanZero, length, length+1, Spannable.SPAN_COMPOSING);
				}
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(areaNums.get(i).textColor);
				builder.setSpan(colorSpan, length - zhuma[i].length(), length, Spannable.SPAN_COMPOSING);
			}
			editZhuma.setText(builder, BufferType.EDITABLE);
		} else {
			editZhuma.setText("");
		}
	}
	
	/**
	 * 获取一注的信息
	 */
	public void getCodeInfo(TouZhuView addView) {
		int zhuShu=getZhuShu();
		// The entry amount is the single amount times the count, so 3 at a single amount of 2
		// gives 6.
		CodeInfo codeInfo = addView.new CodeInfo(getOneAmt()*zhuShu, zhuShu);
		codeInfo.setTouZhuCode( getCodeStr());
		codeInfo.setChildType( getChildType());
		codeInfo.setSaleType( getSaleType());
		// The ticket type tag is added only when the ball view has a non-empty title.
		if (!baseBallView.getTitle().equals("")) {
			codeInfo.setTicketType("[" + baseBallView.getTitle() + "]");
		}
		
		for (AreaNum areaNum : this.areaNums) {
			String[] codes = areaNum.table.getHighlightStr();
			String codeStr = "";
			for (int i = 0; i < codes.length; i++) {
				codeStr += codes[i];
				if (i != codes.length - 1) {
					// For lotno "103" and "102" an area's codes are concatenated with no
					// separator; every other lotno separates them with commas.
					if(!lotno.equals("103")&&!lotno.equals("102")){
						codeStr += ",";
					}
					
				}
			}
			codeInfo.addAreaCode(codeStr ,areaNum.textColor);
		}

		// Each area's code string is stored with that area's colour, in areaNums order.
		addView.addCodeInfo(codeInfo);
	}

	public void changeTextSumMoney() {
		String text = textSumMoney(areaNums,iProgressBeishu);
		textZhushu.setText(text);
	}
	
	public String textSumMoney(ArrayList<AreaNum> areaNums , int iProgressBeishu){
		return baseBallView.textSumMoney(areaNums, iProgressBeishu);
	}
	
	private void showTouView() {
		// The list view is created on first use and kept, so entries from earlier picks stay in
		// it.
		if (this.touZhuView == null) {
			this.touZhuView = new TouZhuView(this, getTextTitle()
					+ getString(R.string.buy_add_dialog_title));

		}
		addToCodes();
		contentTouView();
		touZhuView.updateView();
	}

	public void addToCodes() {
		// At ALL_ZHU entries the pick is not added, but the selection below is still cleared.
		if(touZhuView.getSize()>=ALL_ZHU){
			Toast.makeText(this,getString(R.string.buy_add_view_zhu_alert),Toast.LENGTH_SHORT).show();
		}else{
			getCodeInfo(touZhuView);
		}
		deletBallArea();
		showEditText();
		changeTextSumMoney();
	}

	public String getCodeStr() {
		return baseBallView.getCode();
	}

	public int getChildType() {
		return baseBallView.getCodeInerface().getChildType();
	}

	public int getSaleType() {
		return baseBallView.getCodeInerface().getSaleType();
	}

	public int getZhuShu() {
		return baseBallView.getZhuShu();
	}

	public int getOneAmt() {
		return baseBallView.getONE_AMT();
	}

	public String isTouzhu() {
		return baseBallView.isTouzhu();
	}

	/**
	 * Empty hook that subclasses may override.
	 */
	public void clearMissNet() {
		
	}

	/**
	 * Stops the sensor once for each area that has a random pick button and sensor use while the
	 * preference is on.
	 */
	public void stopSensor() {
		if (areaNums!= null) {
			for (int i = 0; i < areaNums.size(); i++) {
				if (areaNums.get(i).jixuanBtn!= null&&areaNums.get(i).isSensor&&isJixuan) {
					sensor.stopAction();
				}
			}
		}
	}

	public void setJiXuanEdit() {
		if (editZhuma != null) {
			editZhuma.setTextColor(Color.RED);
			editZhuma.setText(getString(R.string.buy_jixuan_tishi));
		}
	}

	/**
	 * Starts the sensor, and replaces the code text with the red shake hint, for each area that
	 * has a random pick button and sensor use; nothing happens before areaNums is set.
	 */
	public void startSensor() {
		if (isJixuan&&areaNums != null) {
			for (int i = 0; i < areaNums.size(); i++) {			
				if (areaNums.get(i).jixuanBtn != null){
					if (areaNums.get(i).isSensor&&isJixuan) {
						sensor.startAction();
						setJiXuanEdit();
					}
					
				}
			}
		}
	}

	/**
	 * When the first area is marked isAgain, one random value is drawn per area and area i
	 * highlights value i after being cleared. Otherwise each area's own random pick button runs
	 * its dialog click.
	 */
	public void jiXuanAction() {
		if(areaNums!=null){
			if(areaNums.get(0).isAgain){
				int[] iHighlightBallId = getRandom(areaNums.size()); 
				for( int i = 0; i < areaNums.size(); i++){
					areaNums.get(i).table.clearAllHighlights();
					areaNums.get(i).table.changeBallState(areaNums.get(i).chosenBallSum,iHighlightBallId[i]);
					areaNums.get(i).jixuanBtn.onclickText();
				}
				
			}else{
				for (int i = 0; i < areaNums.size(); i++) {
					if(areaNums.get(i).jixuanBtn!=null){
						areaNums.get(i).jixuanBtn.dialogOnclick();
					}
				}
				
			}
		}
	}
	
	
	public void dialogJxAction(){
		if(areaNums!=null){
			for (int i = 0; i < areaNums.size(); i++) {
				if(areaNums.get(i).jixuanBtn!=null){
					areaNums.get(i).jixuanBtn.dialogJxAction();
				}
			}
		}
	}

	
	
	/**
	 * Values range from 0 to the first area's ball count minus 1, so every area is assumed to have
	 * at least as many balls as the first.
	 */
	public int[] getRandom(int aRandomNums) {
		return PublicMethod.getRandomsWithoutCollision(
				aRandomNums, 0, areaNums.get(0).areaNum - 1);
	}

	
	/**
	 * Runs jiXuanAction each time the sensor base class calls action.
	 */
	public class BallSensor extends SensorActivity {

		public BallSensor(Context context) {
			getContext(context);
		}

		@Override
		public void action() {
			jiXuanAction();
		}
	}

	/******************************** 期号相关 *********************/
	/**
	 * 初始数据
	 */
	public void initIssue(final String lotno) {
		/**
		 * 获取期号和时间戳
		 */
		final TextView issueText = (TextView) view
				.findViewById(R.id.layout_main_text_issue);
		final TextView timeText = (TextView) view
				.findViewById(R.id.layout_main_text_time);
		// Shows the stop text and clears the time until the load finishes.
		issueText.setText(getString(R.string.buy_issue_stop_tile));

		timeText.setText("");
		final Handler handler = new Handler();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The network call and parsing run off the main thread; every view change is
					// posted back through the handler created here on the main thread.
					final String returnStr = HttpHelp.getCanBuyIssue(lotno, "1");
					final int code = JsonParser.commonParser(returnStr)
							.getErrCode();
					final String errMsg = JsonParser.commonParser(returnStr)
							.getErrMsg();
					handler.post(new Runnable() {
						@Override
						public void run() {
							// An error code of 0 means success; any other code shows the failure
							// text and the server's message.
							if (code == 0) {
								issueSuccess(issueText, timeText, returnStr);
							} else {
								issueText.setText(getString(R.string.buy_issue_fial_tile));
								Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							issueText
							.setText(getString(R.string.buy_issue_fial_tile));
						}
					});
				}

			}
		});
		thread.start();
	}
	
	private void issueSuccess(final TextView issueText, final TextView timeText,
			final String returnStr) {
		List<DrawlotteryRepInfo> listInfo = JsonParser.getCanBuyIssueParser(returnStr);
		// Only the first issue in the list is used; an empty list shows the failure text and
		// leaves issueStr as it was.
		if(listInfo.size()>0){
			issueStr  = listInfo.get(0).getIssue();
			String endTime = listInfo.get(0).getEndTime1();
			String newTime = listInfo.get(0).getTimestamp();
			issueText.setText("第" + issueStr  + "期");
			
			// A screen already left starts no countdown, as its onDestroy has run.
			if (!isFinishing()) {
				timeThread = new TimeThread(BaseBuyActivity.this);
				timeThread.startThread(newTime,endTime);
			}
		}else{
			issueText.setText(getString(R.string.buy_issue_fial_tile));
		}
		// Set on every successful response, even an empty list, so touches then go through
		// BuyPage; the history notice is loaded with whatever issueStr holds.
		isPage = true;
		historyNotice.isLotnoNet(lotno, issueStr);
	}
	
	/**
	 * Called through TimeInterface when the countdown ends, and loads the issue again from the
	 * server.
	 */
	@Override
	public void nextIssue() {
		initIssue(lotno);
		
	}

	/**
	 * Receives each countdown tick from TimeThread; only the formatted time is shown.
	 */
	@Override
	public void updateTimeText(String time, int timeSecond) {
		textTime.setText(getString(R.string.buy_time_tile) + time);
	}

	/**
	 * Built once and reused, and not shown again while it is open; its OK button empties the
	 * collected list.
	 */
	private void alertExit() {
		if (exitDialog == null) {
			exitDialog = new BaseDialog(this, "温馨提示",
					getString(R.string.buy_alert_exit)) {

				public void onOkButton() {
					touZhuView.clearInfo();
				}

				@Override
				public void onCancelButton() {

				}

			};

		}
		if (!exitDialog.isShow()) {
			exitDialog.showDialog();
			exitDialog.createWrapDialog();
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back leaves the screen from the picking layout, but from the list view it only asks
			// through the exit dialog.
			if (isBuy) {
				finish();
			} else {
				alertExit();
			}
			break;
		default:
			break;
		}

		return false;
	}
}
