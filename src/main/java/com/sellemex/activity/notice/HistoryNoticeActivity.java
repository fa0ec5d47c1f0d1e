/*
 * Shows the paged history of draw results for the lottery whose id arrives in the "lotteryId"
 * extra. init builds the adapter, adds a "more" button as the list footer and loads the first
 * page. getBonusNotice increments page_index on a worker thread, fetches that page and stores
 * pageInfo and tempList in fields before signalling hShowInfo. On the main thread the handler
 * appends tempList to list, sets the footer text and refreshes the adapter. Tapping a row opens
 * NoticeDetailActivity, except for lottery ids "114" and "113".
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.DrawlotteryRepInfo;
import com.sellemex.net.newtransaction.pojo.PageRepInfo;
import com.sellemex.pojo.BonusBallView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HistoryNoticeActivity extends Activity {
	private ListView listView;
	/**
	 * btnMore is the footer built in code; its text tells whether another page exists, and its
	 * click handler checks the same condition before loading.
	 */
	private Button btnMore// 更多
	, btnReturn;// 返回按钮
	private ListAdapter myAdapter;
	/**
	 * list collects every page received so far; tempList holds only the latest page and is shared
	 * by the worker thread and the handler.
	 */
	private List<DrawlotteryRepInfo> list;
	private String lotteryId;
	private String issue = null;
	/**
	 * Number of the last page requested; it starts at 0 and is incremented before each request, so
	 * the first request asks for page 1.
	 */
	private int page_index = 0;
	private List<DrawlotteryRepInfo> tempList;
	private MyProgressDialog pd;
    private PageRepInfo pageInfo; // 分页信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_notice);
		init();
	}
	
	private void init(){
		myAdapter = new ListAdapter(HistoryNoticeActivity.this);
		list = new ArrayList<DrawlotteryRepInfo>();
		listView = (ListView) findViewById(R.id.base_list_listview);
		lotteryId = getIntent().getStringExtra("lotteryId");
		listView.setOnItemClickListener(itemListener);
		btnMore = new Button(this);
        // The footer starts with the no-more text until the handler sets it from the first result.
        btnMore.setText(R.string.j_no_more);
        btnMore.setFocusable(true);
        btnMore.setOnClickListener(moreListener);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);
		// The footer is added before setAdapter, since older Android versions require
		// addFooterView to come first.
		listView.addFooterView(btnMore);
        listView.setAdapter(myAdapter);
		getBonusNotice(false);
	}
	
	
	 private View.OnClickListener moreListener = new View.OnClickListener() {
		 public void onClick(View v) {
			 // Another page is loaded only when the last page was full and pageTotal is greater
			 // than page_index; for example, a full page 2 of 5 loads page 3, while a short page
			 // or page 5 of 5 does nothing.
			 if(tempList.size()==HttpHelp.PAGE_SIZE&&pageInfo.getPageTotal() > page_index){
				 // No second tap until this page is in, so no two loads share page_index.
				 btnMore.setEnabled(false);
				 getBonusNotice(true);
			 }
		 }
	 }; 
	 
	 private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener(){
		 @Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Rows for lottery ids "114" and "113" ignore taps, and the adapter hides their row
			// icon to match.
			if( !"114".equals(lotteryId)&&!"113".equals(lotteryId)){
				Intent intent = new Intent(HistoryNoticeActivity.this, NoticeDetailActivity.class);
				// The detail screen gets this row's lottery id, issue and bonus time, plus no_more
				// set to true.
				intent.putExtra("lotteryId", list.get(position).getLotteryId());
				intent.putExtra("issue", list.get(position).getIssue());
				intent.putExtra("bonus_time", list.get(position).getBonusTime());
				intent.putExtra("no_more", true);
				startActivity(intent);			
			}		
		}
	 };
	 
	 private View.OnClickListener returnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	 };
	
	
	private void getBonusNotice(boolean isMore){
		// Only the first load creates and shows a blocking progress dialog; later loads rely on
		// the disabled footer button instead.
		if(!isMore){
			pd = new MyProgressDialog(HistoryNoticeActivity.this);
			pd.setMessage("正在获取开奖公告");
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		Thread thread = new Thread(){
			public void run(){
				Message message = new Message();
				try {
					Looper.prepare();
					// The incremented value is the page requested here, and the handler later
					// compares it with pageTotal.
					page_index++;
					String content = HttpHelp.getHistoryDrawlottery("12042", lotteryId, page_index, HttpHelp.PAGE_SIZE);
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();
					if (code == 0) {
	                    // pageInfo and tempList are set before the message is sent, so the handler
	                    // reads the new page from these fields rather than from message.obj.
	                    pageInfo = JsonParser.getPageInfo(content);
						tempList = JsonParser.getDrawlotteryParser(content);
						message.what = 0;
						hShowInfo.sendMessage(message);
					} else {
						message.what = 1;
						message.obj = errMsg;
						hShowInfo.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					message.what = 2;
					message.obj = e;
					hShowInfo.sendMessage(message);
				}
				
				// On the first load the dialog is closed from the worker thread on every path,
				// after the result message is queued.
				if(!isMore){
					pd.cancel();
					pd.dismiss();
				}
				
			}
		};
		thread.start();
		if(!isMore){
			pd.show();
		}
	}
	
	/**
	 * what 0 shows the new page, what 1 shows the server's error as a toast and closes the screen,
	 * and what 2 hands the exception to NetTool.exceptionDeal with true.
	 */
	private Handler hShowInfo = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			switch (msg.what) {
			case 0:
				if (tempList.size() > 0) {
					// The footer reads no-more when the page was short or was the last one; for
					// example, a full page 3 of 3 still gives no-more.
					if (tempList.size() < HttpHelp.PAGE_SIZE || pageInfo.getPageTotal() == page_index) { // 没有更多
		                btnMore.setText(R.string.j_no_more);
		            } else {
		                btnMore.setText(R.string.j_see_more);
		            }
					// list only grows, and an empty page leaves it unchanged.
					list.addAll(tempList);
				}else{
					btnMore.setText(R.string.j_no_more);
				}
				// Re-enables the footer that moreListener disabled before the request.
				btnMore.setEnabled(true);
				myAdapter.notifyDataSetChanged();
				break;
			case 1:
				Toast.makeText(HistoryNoticeActivity.this, (String) msg.obj,
						Toast.LENGTH_LONG).show();
				finish();
				break;
			case 2:
				NetTool.exceptionDeal(HistoryNoticeActivity.this, (Exception) msg.obj, true);
				break;
			}
		}
	};
	/**
	 * Reads the activity's list field directly, so pages appended there appear after
	 * notifyDataSetChanged.
	 */
	class ListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		public ListAdapter(Context c) {
			mInflater = LayoutInflater.from(c);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}


	    public View getView(int position, View convertView, ViewGroup parent) {
	        
	        ViewHolder holder;
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.history_notice_item,
	                    null);
	            holder = new ViewHolder();
	            holder.issue = (TextView) convertView
	                    .findViewById(R.id.tvIssue);
	            holder.code = (TextView) convertView
	                    .findViewById(R.id.tvCode);
	            holder.bonusTime = (TextView)convertView.findViewById(R.id.tvTime);
	            holder.llCode=(LinearLayout)convertView.findViewById(R.id.llCode);
	            holder.ivPonit = (ImageView)convertView.findViewById(R.id.account_recharge_icon);

	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        String lotno = list.get(position).getLotteryId();
	        // Only the newest draw at position 0 shows its numbers as ball views, and only for
	        // lottery ids that NetTool.isZcLotno rejects; all other rows show the code as text.
	        if(position == 0&&!NetTool.isZcLotno(lotno)){
		        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		                LinearLayout.LayoutParams.WRAP_CONTENT);
		        // Margins are in pixels, so each ball gets 5 pixels of space on its right.
		        param.setMargins(0, 0,5, 0);
		        
	        	holder.code.setVisibility(View.INVISIBLE);
	        	BonusBallView[] balls = NetTool.getBonusCodeBall(HistoryNoticeActivity.this, list.get(position).getBonusCode(), lotno);
	            // Old balls are removed before new ones are added, so rebinding a recycled row
	            // doesn't stack them.
	            holder.llCode.removeAllViews();
	            
	            for(int i=0;i<balls.length;i++){
	            	  holder.llCode.addView(balls[i],param);
	            }
	            holder.llCode.setVisibility(View.VISIBLE);
	        }else{
	        	// INVISIBLE keeps the hidden view's space in the layout, so the code text and the
	        	// ball row each keep their place.
	        	holder.llCode.setVisibility(View.INVISIBLE);
	        	holder.code.setVisibility(View.VISIBLE);
				holder.code.setText(NetTool.getBonusCode(list.get(position).getBonusCode(), list.get(position).getLotteryId()));
	        }
	      
	        // A bonus time equal to the literal text "null" is not shown, nor is a recycled row's.
	        if(!"null".equals(list.get(position).getBonusTime())){
	        	holder.bonusTime.setText(list.get(position).getBonusTime());

	        }else{
	        	holder.bonusTime.setText("");
	        }
	        holder.issue.setText("第" + list.get(position).getIssue() + "期");
	        
			if("114".equals(lotteryId) || "113".equals(lotteryId)){
				holder.ivPonit.setVisibility(View.INVISIBLE);
			}

			
	        return convertView;
	    }

	    class ViewHolder {
	        TextView issue ;
	        TextView code ;
	        TextView bonusTime ;
	        LinearLayout llCode;
	        ImageView ivPonit;
	    }
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

}
