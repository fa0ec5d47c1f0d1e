/*
 * Shows the draw result of one lottery issue, chosen by the Intent extras "lotteryId", "issue" and
 * "bonus_time". findViews binds the views, fills the header from the extras and the NetConstant
 * tables, then calls getNoticeDetail. getNoticeDetail fetches the detail on a worker thread,
 * stores it in lotteryDetail and posts a code to hShowInfo: 0 for success, 1 for a server error
 * message, 2 for an exception. On success the handler draws the winning numbers, the sales figure,
 * the total bonus for some lotteries, and the prize table through MyAdapter. The buttons open the
 * history list, a buy screen picked by lottery id, or close the page.
 */
package com.sellemex.activity.notice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.buy.dlt.DltActivity;
import com.sellemex.activity.buy.fc3d.Fc3dActivity;
import com.sellemex.activity.buy.pl3.Pl3Activity;
import com.sellemex.activity.buy.pl5.Pl5Activity;
import com.sellemex.activity.buy.qlc.QlcActivity;
import com.sellemex.activity.buy.qxc.QxcActivity;
import com.sellemex.activity.buy.ssc.SscActivity;
import com.sellemex.activity.buy.ssq.SsqActivity;
import com.sellemex.activity.buy.sxw.SxwActivity;
import com.sellemex.activity.buy.zc.rxj.RxjActivity;
import com.sellemex.activity.buy.zc.sfc.SfcActivity;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.BonusLevelRepInfo;
import com.sellemex.net.newtransaction.pojo.DrawlotteryDetailRepInfo;
import com.sellemex.uitl.PublicMethod;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * 开奖详情页
 */

public class NoticeDetailActivity extends Activity{
	private LinearLayout llCode;
	private ImageView ivPaperIcon;
	private TextView tvName, tvIssue, tvTime, tvBonus, tvSaleMoney, tvBonusMoney;
	private Button btnReturn, btnMore, btnChannel;
	private ScrollView mySv;
	private ListView lvLevel;
	
	private NumberFormat currencyFormat;
	/**
	 * Written by the worker thread just before message 0 is sent; handler case 0 and MyAdapter
	 * read it, so the adapter must only be attached after a successful fetch.
	 */
	private DrawlotteryDetailRepInfo lotteryDetail;
	private String lotteryId, issue, bonusTime;
	/**
	 * Screen width in pixels, which MyAdapter splits into three equal column widths.
	 */
	private int totalWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		findViews();	
	}

	private void findViews(){
		totalWidth = PublicMethod.getDisplayWidth(NoticeDetailActivity.this);
		lotteryId = this.getIntent().getStringExtra("lotteryId");
		issue = this.getIntent().getStringExtra("issue");
		bonusTime = this.getIntent().getStringExtra("bonus_time");
		tvName = (TextView)this.findViewById(R.id.tvName);
		tvIssue = (TextView)this.findViewById(R.id.tvIssue);
		ivPaperIcon = (ImageView)this.findViewById(R.id.ivPaperIcon);
		tvTime = (TextView)this.findViewById(R.id.tvTime);
		llCode = (LinearLayout)this.findViewById(R.id.llCode);
		tvSaleMoney = (TextView)this.findViewById(R.id.tvSaleMoney);
		tvBonusMoney = (TextView)this.findViewById(R.id.tvBonusMoney);
		tvBonus = (TextView)this.findViewById(R.id.tvBonus);
		mySv = (ScrollView)this.findViewById(R.id.mySv);
		mySv.smoothScrollTo(0, 0);
		lvLevel = (ListView)this.findViewById(R.id.lvBonusLevel);
		// An empty TextView in the bonus background colour is added as a footer below the prize
		// rows.
		TextView tv = new TextView(this);
		tv.setBackgroundColor(getResources().getColor(R.color.notice_detail_bonus_bg));
		lvLevel.addFooterView(tv);
		if(issue!=null){
			tvIssue.setText("第"+issue+"期");
		}
		// Besides a real null, the literal text "null" is also skipped. Only the first ten
		// characters are shown, so a non-null value shorter than ten characters throws
		// StringIndexOutOfBoundsException.
		if(bonusTime != null && !"null".equals(bonusTime)){
			tvTime.setText(bonusTime.substring(0, 10));
		}else;
		
		boolean noMore = this.getIntent().getBooleanExtra("no_more", false);
		btnMore = (Button)this.findViewById(R.id.btnMore);
		// The "no_more" extra defaults to false when absent; true hides the history button.
		if(noMore){
			btnMore.setVisibility(View.INVISIBLE);
		}
		btnMore.setOnClickListener(moreListener);
		btnChannel = (Button)this.findViewById(R.id.btnChannel);
		btnChannel.setOnClickListener(channelListener);
		btnReturn = (Button)this.findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);
		currencyFormat = NumberFormat.getNumberInstance(Locale.CHINA);
		// Walks MAIN_ICONS by index and reads MAIN_PAPER_CODE and MAIN_PAPER_TITLE at the same
		// index, so those arrays must be at least as long. The loop does not break, so a later
		// matching code overwrites an earlier one.
		for(int i=0; i<NetConstant.MAIN_ICONS.length; i++){
			if(NetConstant.MAIN_PAPER_CODE[i].equals(lotteryId)){
				ivPaperIcon.setBackgroundResource(NetConstant.MAIN_ICONS[i]);
				tvName.setText(NetConstant.MAIN_PAPER_TITLE[i]);
			}else;
		}
		
		// Called last so every view the handler writes to is already bound.
		getNoticeDetail();
	
	}
	
	
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch views posted from the worker thread.
	 */
	private Handler hShowInfo = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 0:
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					param.setMargins(0, 0, 5, 0);
					NoticeMainActivity.createPrizeNum(NoticeDetailActivity.this, llCode, 
							param, lotteryId, lotteryDetail.getBaseCode());
					tvSaleMoney.setText("￥" + currencyFormat.format(lotteryDetail.getSaleValue()));
					//双色球 超级大乐透 七乐彩 七星彩 显示总奖金
					if(lotteryId.equals("118") || lotteryId.equals("106")||lotteryId.equals("117")||lotteryId.equals("103")){
						tvBonus.setVisibility(View.VISIBLE);
						tvBonusMoney.setVisibility(View.VISIBLE);
						tvBonusMoney.setText("￥" + currencyFormat.format(lotteryDetail.getTotalBonusValue()));
					}else;
					// The adapter must be set before measuring, because
					// setListViewHeightBasedOnChildren returns without change when the ListView
					// has no adapter.
					lvLevel.setAdapter(new MyAdapter(NoticeDetailActivity.this));
					setListViewHeightBasedOnChildren();
					break;
				case 1:
					String err = (String)msg.obj;
					Toast.makeText(NoticeDetailActivity.this, err, Toast.LENGTH_LONG).show();
					// A non-zero server code shows its message and closes the page, as there is
					// nothing to display.
					NoticeDetailActivity.this.finish();
					break;
				case 2:
					Exception ex = (Exception)msg.obj;
					NetTool.exceptionDeal(NoticeDetailActivity.this, ex, true);
					break;
				default:
					break;
			}
		};
	};
	
	private void getNoticeDetail(){
		final MyProgressDialog pd = new MyProgressDialog(this);
		pd.setMessage("正在获取开奖详情");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		Thread thread = new Thread(){
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// Prepares a Looper on this fresh worker thread; each call to getNoticeDetail
					// starts a new thread, so it is prepared only once per thread.
					Looper.prepare();
					String content = HttpHelp.getDrawlotteryDetail(lotteryId, issue);
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();
					if(code == 0){
						msg.what = 0;
						// Assigned before sendMessage so the main thread sees the parsed detail
						// when it handles code 0.
						lotteryDetail = JsonParser.getDrawlotteryDetailParser(content);
						hShowInfo.sendMessage(msg);
					}else{
						msg.what = 1;
						msg.obj = errMsg;
						hShowInfo.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 2;
					msg.obj = e;
					hShowInfo.sendMessage(msg);
				}
				// Reached on all three paths, after the result message has been posted.
				pd.cancel();
				pd.dismiss();
			}
		};
        thread.start(); 
        pd.show();
	}
	
	
	
	class MyAdapter extends BaseAdapter{
		 
		class ViewHolder{
			TextView bonusLevel;
			TextView bonusNum;
			TextView perMoney;
		}
		 
		private LayoutInflater mInflater;
		 
		public MyAdapter(Context context){
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// One extra row for the header at position 0. For example, six prize levels give seven
			// rows.
			return lotteryDetail.getBonusList().size()+1;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if (convertView == null) {
				convertView=mInflater.inflate(R.layout.bonus_detail_item, null);
				holder=new ViewHolder();
				holder.bonusLevel=(TextView)convertView.findViewById(R.id.tvLevel);
				holder.bonusNum=(TextView)convertView.findViewById(R.id.tvCount);
				holder.perMoney=(TextView)convertView.findViewById(R.id.tvPerMoney);
				// Takes 40 converted through PublicMethod.getPxInt off the screen width and
				// divides by three. If that conversion gives 60 on a 720-pixel screen, each column
				// is (720 - 60) / 3 = 220 pixels.
				int perWidth = (totalWidth-PublicMethod.getPxInt(NoticeDetailActivity.this, 40))/3;
				holder.bonusLevel.getLayoutParams().width = perWidth;
				holder.bonusNum.getLayoutParams().width = perWidth;
				holder.perMoney.getLayoutParams().width = perWidth;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Row 0 is the column header with its own background and holds no prize data.
			if(position == 0){
				int myColor = getResources().getColor(R.color.notice_detail_level_bg);
				holder.bonusLevel.setText("奖项");
				holder.bonusNum.setText("中奖注数");
				holder.perMoney.setText("每注金额");
				convertView.setBackgroundColor(myColor);
			}else{
				// Rows after the header map to list index position - 1, so row 1 shows the first
				// prize level.
				BonusLevelRepInfo bl = lotteryDetail.getBonusList().get(position-1);
				//大乐透特殊处理
				if(lotteryId.equals("106")){
					// For id 106 the list is taken from getBonusList(lotteryId) instead of the
					// plain list.
					bl = lotteryDetail.getBonusList(lotteryId).get(position-1);
				}else;
				
				holder.bonusLevel.setText(bl.getBonusLevel()+"等奖");
				
				// For ids 100 and 116 rows 1 to 3 are relabelled by play type, replacing the level
				// text set just above.
				if(lotteryId.equals("100")||lotteryId.equals("116")){
					if(position == 1){
						holder.bonusLevel.setText("直选");
					}else if(position == 2){
						holder.bonusLevel.setText("组选三");
					}else if(position == 3){
						holder.bonusLevel.setText("组选六");
					}
				}else;
				
				//如果是大乐透的奖级大于10的话,显示奖级描述
				if(lotteryId.equals("106") && bl.getBonusLevel() > 10){
					holder.bonusLevel.setText(bl.getDesc());
				}
				holder.bonusNum.setText(bl.getBonusCount()+"");
				// Uses the Locale.CHINA number format, which groups digits, so 1234567 shows as
				// 1,234,567.
				holder.perMoney.setText(currencyFormat.format(bl.getBonusValue()));
			}
			return convertView;
		}
	}
	
	
	//动态计算ListView高度
	private void setListViewHeightBasedOnChildren() {
		ListAdapter listAdapter = lvLevel.getAdapter();
		if (listAdapter == null) {
			return;
		}else;
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each row is inflated fresh, because convertView is null, and then measured with an
			// unspecified size spec (0, 0) to get its natural height.
			View listItem = listAdapter.getView(i, null, lvLevel);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lvLevel.getLayoutParams();
		// Adds a fixed 60 pixels plus one divider per row. For example, seven rows of 40 pixels
		// with a 1-pixel divider give 280 + 60 + 7 = 347.
		params.height = totalHeight+20*3 + (lvLevel.getDividerHeight() * (listAdapter.getCount()));
		lvLevel.setLayoutParams(params);
	}
	
	private View.OnClickListener moreListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(NoticeDetailActivity.this, HistoryNoticeActivity.class);
			intent.putExtra("lotteryId", lotteryId);
			startActivity(intent);
		}
	};
	
	private View.OnClickListener channelListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Picks the buy screen for the lottery id. An id not in the chain leaves the Intent
			// with no target class.
			Intent intent = new Intent();
			if(lotteryId.equals("106")){
				intent.setClass(NoticeDetailActivity.this, DltActivity.class);
			}else if(lotteryId.equals("116")){
				intent.setClass(NoticeDetailActivity.this, Fc3dActivity.class);
			}else if(lotteryId.equals("100")){
				intent.setClass(NoticeDetailActivity.this, Pl3Activity.class);
			}else if(lotteryId.equals("102")){
				intent.setClass(NoticeDetailActivity.this, Pl5Activity.class);
			}else if(lotteryId.equals("117")){
				intent.setClass(NoticeDetailActivity.this, QlcActivity.class);
			}else if(lotteryId.equals("103")){
				intent.setClass(NoticeDetailActivity.this, QxcActivity.class);
			}else if(lotteryId.equals("114")){
				intent.setClass(NoticeDetailActivity.this, SscActivity.class);
			}else if(lotteryId.equals("118")){
				intent.setClass(NoticeDetailActivity.this, SsqActivity.class);
			}else if(lotteryId.equals("113")){
				intent.setClass(NoticeDetailActivity.this, SxwActivity.class);
			}
			else if(lotteryId.equals("108")){
				intent.setClass(NoticeDetailActivity.this, SfcActivity.class);
			}
			else if(lotteryId.equals("109")){
				intent.setClass(NoticeDetailActivity.this, RxjActivity.class);
			}
			startActivity(intent);			
		}
	};
	
	private View.OnClickListener returnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			NoticeDetailActivity.this.finish();
		}
	};
	
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so the Umeng analytics library can track the time
		// spent on this screen.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	protected void onStop() {
		super.onStop();
	}
}
