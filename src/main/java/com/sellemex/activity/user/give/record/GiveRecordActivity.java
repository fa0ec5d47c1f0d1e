/*
 * Shows a paged list of gift records under two tabs: querytype "1" with isGive true, and "2" with
 * isGive false. Each page loads on a background thread and is posted back through hShowInfo. A tab
 * click resets paging and the list, then requests page 1; the footer's more action increments
 * pageindex and asks for the next page. moreNetSuccess uses the server's pagetotal to decide
 * whether the footer stays. Tapping a record swaps the content view to a detail view, and the
 * overridden setContentView and finish let back return to the list instead of closing.
 */
package com.sellemex.activity.user.give.record;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.user.give.record.adapter.RecordAdapter;
import com.sellemex.activity.user.give.record.detail.GiveDetailView;
import com.sellemex.activity.user.give.record.detail.MyDetailView;
import com.sellemex.activity.user.give.record.pojo.RecordItemInfo;
import com.sellemex.custom.ListMoreView;
import com.sellemex.custom.ListMoreView.MoreOnclick;
import com.sellemex.custom.MyButton;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GiveRecordActivity extends Activity{
	
	ListMoreView listMore;
	
	/**
	 * Page size sent with every request; pageindex is 1-based and pageMaxIndex holds the last
	 * reported pagetotal, 0 meaning no records.
	 */
	private final int PAGE_NUM = 15;
	private int pageindex = 1;
	private int pageMaxIndex = 0;
	// 请求次数：只显示最后一次请求的结果
	private int loadCount = 0;
	
	private RecordAdapter recordAdapter;
	
	private ListView listView;
	private List<RecordItemInfo> reCordInfos = new ArrayList<RecordItemInfo>();
	
	private String querytype;
	LinearLayout noLayout;
	
	private boolean isGive = true;
	
	private View giveView;
	private View newView;
	private GiveDetailView giveDetailView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated into a kept View rather than set by id, so the same object can be
		// compared in finish and shown again after a detail view.
		giveView = initView(R.layout.activity_give_record);
		setContentView(giveView);
		initView();
	}
	
	@Override
	public void setContentView(View view) {
		// Records whichever view is on screen, so finish can tell the list from a detail view.
		newView = view;
		super.setContentView(view);
	}
	
	// From a detail view, go back to the record list instead of closing the activity
	@Override
	public void finish() {
		Log.e("newView", newView+"");
		if(newView == giveView){
			super.finish();
		}else if(newView == giveDetailView.getView()){
			setContentView(giveView);
		}
	}
	
	/**
	 * Inflates with no parent, so the result can be handed straight to setContentView.
	 */
	public View initView(int viewId){
		return LayoutInflater.from(this).inflate(viewId,null);
	}
	
	private void initView(){
		noLayout = (LinearLayout)findViewById(R.id.join_up_layout_no_orders);
		initBackBtn();
		initListView();
		initTabBtn();
	}
	
	private void initBackBtn(){
		Button backBtn = (Button) findViewById(R.id.btnReturn);
		backBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	private void initTabBtn(){
		final MyButton jiBtn = (MyButton) findViewById(R.id.acticity_yi_mybtn_jishi);
		final MyButton lingBtn = (MyButton) findViewById(R.id.acticity_yi_mybtn_lingqu);
		
		final int[] bgId = {R.drawable.zc_08,R.drawable.zc_07};
		
		jiBtn.initBg(bgId);
		lingBtn.initBg(bgId);
		
		jiBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Clearing first resets pageindex to 1 and drops the adapter, so updateList builds
				// a new RecordAdapter with the new isGive, which the adapter reads only when it is
				// constructed.
				clearListView();
				querytype = "1";
				isGive = true;
				jiBtn.setOnClick(true);
				lingBtn.setOnClick(false);
				setMybtnColor(jiBtn);
				setMybtnColor(lingBtn);
				giveRecordNet(querytype, pageindex, PAGE_NUM);
			}
		});
		
		lingBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				clearListView();
				querytype = "2";
				isGive = false;
				lingBtn.setOnClick(true);
				jiBtn.setOnClick(false);
				setMybtnColor(jiBtn);
				setMybtnColor(lingBtn);
				giveRecordNet(querytype, pageindex, PAGE_NUM);
			}
		});
		
		// Simulates a tap on the first tab, so opening the screen loads page 1 of querytype "1".
		jiBtn.performClick();
	}
	
	private void clearListView(){
		listView.setVisibility(View.GONE);
		pageindex = 1;
		pageMaxIndex = 0;
		recordAdapter = null;
		reCordInfos.clear();
	}
	
	private void initListView(){
		listMore = new ListMoreView(this, listView);
		moreClick();
		listView = (ListView) findViewById(R.id.buy_add_dialog_list);
		initListClick();
	}
	
	/**
	 * The adapter holds the same reCordInfos list, so after the first page only a change
	 * notification is needed to show appended records.
	 */
	private void updateList(){
		listView.setVisibility(View.VISIBLE);
		if(recordAdapter == null){
			recordAdapter = new RecordAdapter(this, reCordInfos,isGive);
			listView.setAdapter(recordAdapter);
		}else{
			recordAdapter.notifyDataSetChanged();
		}
	}
	
	public void moreClick() {
		listMore.onClick(new MoreOnclick() {
			@Override
			public void onClickAction() {
				pageindex++;
				giveRecordNet(querytype, pageindex, PAGE_NUM);
			}
		});
	}
	
	/**
	 * Example: pagetotal 3. On page 1 the footer is shown; after two more clicks pageindex is 3
	 * and equals pageMaxIndex, so the footer is removed. With pagetotal 0 the no-records layout
	 * appears instead.
	 */
	private void moreNetSuccess() {
		Log.e("pageMaxIndex",pageMaxIndex+"");
		if (pageMaxIndex == 0) {
			listMore.setViewGone();
			listView.removeFooterView(listMore.getView());
			noLayout.setVisibility(View.VISIBLE);
		} else if (pageindex == pageMaxIndex) {
			listMore.setViewGone();
			listView.removeFooterView(listMore.getView());
		} else {
			listMore.setViewVisble();
			listMore.endNet();
			// Removing before adding keeps the footer from being attached twice as successive
			// pages arrive.
			listView.removeFooterView(listMore.getView());
			listView.addFooterView(listMore.getView());
		}
	}
	
	private void initListClick(){
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
					long arg3) {
				// The position indexes reCordInfos directly, in the order pages were appended.
				RecordItemInfo info = reCordInfos.get(postion);
				// The current tab picks the detail type; MyDetailView can be stored in the same
				// field because it is assignable to GiveDetailView.
				if(isGive){
					giveDetailView = new GiveDetailView(GiveRecordActivity.this,info);
				}else{
					giveDetailView = new MyDetailView(GiveRecordActivity.this,info);
				}
				setContentView(giveDetailView.getView());
			}
		});
	}
	
	/**
	 * The selected tab gets white text and the other gets grey, so both buttons are passed after
	 * each click.
	 */
	private void setMybtnColor(MyButton myBtn){
		int[] colorId = {R.color.white,R.color.grey_more};
		if(myBtn.isOnClick()){
			myBtn.setTextColor(getResources().getColor(colorId[0]));
		}else{
			myBtn.setTextColor(getResources().getColor(colorId[1]));
		}
	}
	
	
	/**
	 * what 0 means a page loaded, 1 means the server returned a non-zero error code with its
	 * message, and 2 means an exception during the request. arg1 is the request's number: the
	 * reply of a request that a later one (a tab click) replaced is dropped. A failed page is
	 * taken off the page count, so the next "more" asks for it again.
	 */
	private Handler hShowInfo = new Handler(){
		@Override
		public void handleMessage(Message m){
			if(m.arg1 != loadCount){
				return;
			}
			switch (m.what) {
			case 0:
				// Order matters: pagetotal is stored before moreNetSuccess reads it, and the
				// records are appended before updateList refreshes the list.
				pageMaxIndex = m.arg2;
				reCordInfos.addAll((List<RecordItemInfo>) m.obj);
				moreNetSuccess();
				updateList();
				break;
			case 1:
				Toast.makeText(GiveRecordActivity.this, (String)m.obj, Toast.LENGTH_LONG).show();
				pageindex--;
				moreNetSuccess();
				break;
			case 2:
				pageindex--;
				listMore.progressbar.setVisibility(View.INVISIBLE);
				listMore.view.setEnabled(true);
				NetTool.exceptionDeal(GiveRecordActivity.this, (Exception)m.obj, false);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The parameters shadow the fields and are final so the thread captures this call's values,
	 * not later changes to pageindex or querytype.
	 */
	private void giveRecordNet(final String querytype,final int pageindex,final int pagesize){
		final MyProgressDialog pd = new MyProgressDialog(this);
		noLayout.setVisibility(View.GONE);
		pd.setMessage("正在联网中");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Each request takes the next number; a tab click made while an older request is running
		// raises loadCount, so the older reply fails the check in hShowInfo.
		final int load = ++loadCount;
		Thread thread = new Thread(){
			@Override
			public void run(){
				Message m = new Message();
				m.arg1 = load;
				try {
					Looper.prepare();
					String content = HttpHelp.giveRecordNet(querytype,pageindex,pagesize);
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();
					// An error code of 0 marks success; any other code sends the server's message
					// to be shown as a toast.
					if(code == 0){
						JSONObject oelement = JsonParser.getOelement(content);
						// pagetotal drives the footer logic in moreNetSuccess. The parsed records
						// go to the handler, which adds them to reCordInfos on the main thread.
						m.arg2 = oelement.getInt("pagetotal");
						m.obj = JsonParser.getRecordParser(content,new ArrayList<RecordItemInfo>());
						m.what = 0;
						hShowInfo.sendMessage(m);
					}else{
						m.what = 1;
						m.obj = errMsg;
						hShowInfo.sendMessage(m);
					}
				} catch (Exception e) {
					e.printStackTrace();
					m.what = 2;
					m.obj = e;
					hShowInfo.sendMessage(m);
				}
				// This runs after the try and catch, so the dialog closes on success, server error
				// and exception alike.
				pd.cancel();
				pd.dismiss();
			}
		};
		thread.start();
		// The dialog is shown on the main thread after the worker starts; the worker closes it
		// when it finishes.
		pd.show();
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
