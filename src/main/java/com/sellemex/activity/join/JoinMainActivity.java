/*
 * Shows a paged list of plan records for one lottery id, fetched over HTTP, with progress, failure
 * and empty-state layouts and a "more" footer that loads further pages. A caller passes an id and
 * a JoinListInfo to updateListInfo, which either shows the list already stored there or calls
 * joinNetInfo. joinNetInfo builds a PlanListReqParam, and joinNet runs the request on a background
 * thread, then posts a result code to hShowInfo, which updates listInfo, the footer and the
 * adapter on the main thread. listInfo holds the page index, page total, sort mode and rows, and
 * both threads use it. updateListInfo must run before the refresh, retry or more buttons are used,
 * because they read listInfo and lotteryId.
 */
package com.sellemex.activity.join;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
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
import com.sellemex.activity.join.pojo.JoinListInfo;
import com.sellemex.activity.join.view.TopView;
import com.sellemex.activity.more.info.InfoDetailActivity;
import com.sellemex.custom.ListMoreView;
import com.sellemex.custom.RotateProgress;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.PlanListReqParam;
import com.sellemex.net.newtransaction.pojo.PlanRepInfo;
import com.sellemex.uitl.PublicMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class JoinMainActivity extends Activity {

	private Context context;
	private TopView topView;
	
	/**
	 * Null until updateListInfo sets it; every click handler that builds a request dereferences
	 * it.
	 */
	private JoinListInfo listInfo;
	private String lotteryId;
	private BaseAdapter adapter;
	
	/**列表与进度界面**/
	protected ListView listView;
	ListMoreView listMore;
    LinearLayout progressLayout;
    RotateProgress rotateProgress;
    
    //出错界面
    LinearLayout failLayout;
    LinearLayout noLayout;
    
  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept so the row click listeners inside the adapter can build intents.
		context = this;
		View view = LayoutInflater.from(this).inflate(R.layout.activity_join, null);
		// TopView gets the inflated root before it is set as content, so it can wire its own
		// views.
		topView = new TopView(this,view);
		setContentView(view);

		// Both steps call findViewById, so they must come after setContentView; initLayout also
		// creates the progress spinner that joinNet later starts.
		initLayout();
		initView();
		
	}
	private void initLayout(){
		progressLayout = (LinearLayout) findViewById(R.id.join_up_layout_progress);
		failLayout = (LinearLayout) findViewById(R.id.join_up_layout_fail);
		noLayout = (LinearLayout) findViewById(R.id.join_up_layout_no_orders);
		initProgress();
		initAgain();
	}
	private void initAgain(){
		Button againBtn = (Button) findViewById(R.id.join_fail_btn);
		againBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Retries the current page with isMore false, so the spinner shows and a success
				// replaces the whole list.
				joinNetInfo(lotteryId, listInfo.getSortMode(), listInfo.getPageIndex(), false);
			}
		});
	}
	//初始化进度
	
	private void initProgress() {
        
        ImageView rocketImage = (ImageView) findViewById(R.id.user_progressbar_btn);
        rotateProgress = new RotateProgress(this, rocketImage);
        
    }
	private void startProgress() {
		// Hides the fail and empty layouts so that only the spinner is visible during a first-page
		// load.
		progressLayout.setVisibility(View.VISIBLE);
		failLayout.setVisibility(View.GONE);
		noLayout.setVisibility(View.GONE);
        rotateProgress.startProgress();
    }
    private void stopProgress() {
    	progressLayout.setVisibility(View.GONE);
        rotateProgress.stopProgress();
    }

	
	
    @Override
	protected void onResume() {
    	super.onResume();
		MobclickAgent.onResume(this);
		topView.defaultLatyout();
		topView.updateMainInfo();
		NetTool.getMachineInfo(this);
	}
    
    @Override
	public void onPause() {
    	super.onPause();
        MobclickAgent.onPause(this);
    }

	/**
	 * Clears the adapter first so old rows are not shown while loading. When isJointNet is false,
	 * the rows already in listInfo are shown without a request, and the footer state comes from
	 * its stored page values.
	 */
	public void updateListInfo(String lotteryId,JoinListInfo listInfo){
		clearList();
		this.lotteryId = lotteryId;
		this.listInfo = listInfo;
		if(listInfo.isJointNet()){
			joinNetInfo(lotteryId, listInfo.getSortMode(), listInfo.getPageIndex(),false);
		}else{
			moreNetSuccess();
			updateListView();
		}
	}
	
	public JoinListInfo getJoinListInfo(){
		
		return listInfo;
	}
	

	private void trunHelpActivity(){
		
		String url = "file:///android_asset/more_join.html";
		String title = "帮助";
		Intent intent = new Intent(this, InfoDetailActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("webId", url);
		startActivity(intent);
	}
	
	
	private void initView(){
		initListView();
		Button updateBtn = (Button) findViewById(R.id.join_top_update_btn);
		updateBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// Refresh always restarts from the first page and replaces the list.
				listInfo.setPageIndex(JoinListInfo.MIN_INDEX);
				joinNetInfo(lotteryId, listInfo.getSortMode(), listInfo.getPageIndex(), false);
			}
		});
		Button helpBtn = (Button) findViewById(R.id.join_top_help_btn);
		helpBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				trunHelpActivity();
			}
		});
	}
	
	

	
	
	/**
	 * 请求网络信息
	 */
	public void joinNetInfo(String lotteryId,int sortMode,int newPage,boolean isMore){
		PlanListReqParam param = new PlanListReqParam();
		param.setLotteryId(lotteryId);
		param.setSortMode(sortMode);
		param.setPageIndex(newPage);
		// The sort parameter is always "4"; only the sort mode varies.
		param.setSortParam(SORT_4);
		joinNet(param,isMore);
	}
	
	private final String SORT_4 = "4";
	/**
	 * Advances the page but clamps it to the page total. For example, with page 3 of 3 the index
	 * stays 3.
	 */
	public void pageIndexAdd(){
		int newIndex = listInfo.getPageIndex();
		newIndex++;
		if(newIndex <= listInfo.getMaxPageIndex()){
			listInfo.setPageIndex(newIndex);
		}
	}
	/**
	 * Undoes an advance after a failed more-load, and never goes below MIN_INDEX.
	 */
	public void pageIndexSub(){
		int newIndex = listInfo.getPageIndex();
		newIndex--;
		if(newIndex >= JoinListInfo.MIN_INDEX){
			listInfo.setPageIndex(newIndex);
		}
	}
	/**
	 * list底层部分
	 */
	private void initListView() {
		listView = (ListView) findViewById(R.id.base_list_listview);

		listMore = new ListMoreView(this,listView);
		
		moreClick();
	}
	private void updateListView() {
		
		
		// The adapter wraps the list object held in listInfo, so rows appended to that list in
		// case 3 appear after notifyDataSetChanged.
		adapter = listAdapter(listInfo.getListInfo());
		listView.setAdapter(adapter);
		
	}
	private void clearList(){
		// Uses an empty list so the ListView shows no rows until new data arrives.
		adapter = listAdapter(new ArrayList<PlanRepInfo>());
		listView.setAdapter(adapter);
		
	}
	
	
	public void moreClick(){
		listMore.onClick(new ListMoreView.MoreOnclick() {
			public void onClickAction() {
				// The page is advanced before the request; if the request fails, moreNetFail steps
				// it back.
				pageIndexAdd();
				joinNetInfo(lotteryId, listInfo.getSortMode(), listInfo.getPageIndex(),true);
			}
		});
	}
	
	/**
	 * list点击事件
	 */
	protected AdapterView.OnItemClickListener listOnclick() {

		// Does nothing; each row sets its own click listener in getView.
		return new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		};
	}
	
	
	
	// json适配器
	protected BaseAdapter listAdapter(List<PlanRepInfo> list) {
		return new ListAdapter(this, list);
	}
	
	//list adapter
	class ListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		/**
		 * Holds the caller's list itself, not a copy.
		 */
		private List<PlanRepInfo> mList;
        
		public ListAdapter(Context context, List<PlanRepInfo> list) {
			mInflater = LayoutInflater.from(context);
			mList = list;
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			/*获取项目使用，用于记录顺序**/
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			final PlanRepInfo planInfo = mList.get(position);
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the tag, so the views are looked up only once
			// per inflated row.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.activity_join_list_item, null);
				
				holder = new ViewHolder();
				holder.lotnoText = (TextView) convertView.findViewById(R.id.join_list_item_text_lotno);
				holder.progressText = (TextView) convertView.findViewById(R.id.join_list_item_text_progress);
				holder.baoText = (TextView) convertView.findViewById(R.id.join_list_item_text_bao);
				holder.nameText = (TextView) convertView.findViewById(R.id.join_list_item_text_name);
				holder.allAmtText = (TextView) convertView.findViewById(R.id.join_list_item_text_all_amt);
				holder.oneAmtText = (TextView) convertView.findViewById(R.id.join_list_item_text_one_amt);
				holder.numText = (TextView) convertView.findViewById(R.id.join_list_item_text_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The remaining amount is total minus bought. For example, a total of 1000 with 600
			// bought leaves numAmt 400.
			int allAmt = (int) planInfo.getLotteryValue();
			int buyvalue = planInfo.getBuyValue();
			int baodivalue = planInfo.getBaseValue();
			int oneAmt = planInfo.getLimitValue();
			/**剩余金额**/
			int numAmt = allAmt - buyvalue;
			// Both strings compare against the same total: one uses the bought value and the other
			// uses the base value.
			String progressStr = PublicMethod.getProgress(allAmt, buyvalue);
	    	String baoStr = PublicMethod.getProgress(allAmt, baodivalue);
	    	
			holder.lotnoText.setText(planInfo.getLotteryDesc());
			holder.progressText.setText(progressStr);
			holder.baoText.setText(baoStr);
			String phone = NetTool.phoneTurnStr(planInfo.getCreateUser());
			holder.nameText.setText(phone);
			holder.allAmtText.setText("￥"+PublicMethod.toIntYuan(allAmt+""));
			holder.oneAmtText.setText("￥"+PublicMethod.toIntYuan(oneAmt+""));
			holder.numText.setText("￥"+PublicMethod.toYuan(numAmt));
			
			
			// The listener is set again on every bind, so a recycled row opens the plan it
			// currently shows rather than an earlier one.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context, JoinDetailActivity.class);
					intent.putExtra("serialId", planInfo.getSerialId());
					intent.putExtra("lotteryId", planInfo.getLotteryId());
					intent.putExtra("isJoin", 2);
					startActivity(intent);
				}
			});

			
			return convertView;
		}

		class ViewHolder {

			TextView lotnoText;
			TextView progressText;
			TextView baoText;
			TextView nameText;
			TextView allAmtText;
			TextView oneAmtText;
			TextView numText;
		}
	}
	
	
	private void joinNet(final PlanListReqParam param,final boolean isMore){
		// The Handler is created on the thread that calls joinNet, and the worker later posts
		// stopProgress through it.
		initHandler();
		// A more-load keeps the current list on screen and shows its state only through the
		// footer.
		if(!isMore){
			startProgress();
		}
		
		new Thread(new Runnable() {
			public void run() {
				// Result codes: 0 means a first page loaded, 1 a server error message, 2 a
				// first-page exception, 3 more rows to append, and 4 a failed more-load.
				Message m = new Message();
				try {
					String retrunStr = HttpHelp.getPlanList(param);
					
					// A non-zero code is treated as failure, and errMsg is sent as the toast text.
					int code = JsonParser.commonParser(retrunStr).getErrCode();
					String errMsg = JsonParser.commonParser(retrunStr).getErrMsg();
					
					if(code == 0){
						List<PlanRepInfo> repInfo = JsonParser.getPlanListParser(retrunStr);
						// Only a first-page load replaces the list and the page total; later pages
						// are appended, on the main thread, to the same list the adapter holds.
						if(!isMore){
							listInfo.setListInfo(repInfo);
							int maxIndex = JsonParser.getPageInfo(retrunStr).getPageTotal();
							listInfo.setMaxPageIndex(maxIndex);
							m.what = 0;
							hShowInfo.sendMessage(m);
						}else{
							m.what = 3;
							m.obj = repInfo;
							hShowInfo.sendMessage(m);
						}
					}else{
						if(isMore){
							m.what = 4;
						}else{
							m.what = 1;
						}
						m.obj = errMsg;
						hShowInfo.sendMessage(m);
					}
				} catch (Exception e) {
					
					e.printStackTrace();
					// A failed more-load, whether from an exception or a server error, sends code
					// 4 so the page index is stepped back.
					if(isMore){
						m.what = 4;
					}else{
						m.what = 2;
						m.obj = e;
					}
					hShowInfo.sendMessage(m);
				}
				
				// The spinner is hidden after every first-page attempt, whether it succeeded or
				// failed; the result message was queued first.
				if(!isMore){
					
					handler.post(new Runnable() {
			            public void run() {  
			            	stopProgress();
			            }  
			        }); 
				}
			}
		}).start();
	}
	
	
	private void moreNetAddInfo(List<PlanRepInfo> repInfo){
		// Appends to the same list the adapter holds, so no new adapter is needed.
		for (int i = 0; i < repInfo.size(); i++) {
			listInfo.getListInfo().add(repInfo.get(i));
		}
	}
	
	
	
	/**
	 * Sets the footer from the page values. A page total of 0 hides the footer and shows the empty
	 * layout. Page 3 of 3 removes the footer, and page 1 of 3 keeps it. The footer is removed
	 * before it is added so it is never attached twice.
	 */
	private void moreNetSuccess(){
		if(listInfo.getMaxPageIndex() == 0){
			listMore.setViewGone();
			listView.removeFooterView(listMore.getView());
			noLayout.setVisibility(View.VISIBLE);
		}else{
			if(listInfo.getPageIndex() == listInfo.getMaxPageIndex()){
				listMore.setViewGone();
				listView.removeFooterView(listMore.getView());
			}else{
				listMore.setViewVisble();
				listMore.endNet();
				listView.removeFooterView(listMore.getView());
				listView.addFooterView(listMore.getView());
			}
		}
	}
	/**
	 * Steps the page back and resets the footer so the user can tap "more" again.
	 */
	private void moreNetFail(){
		pageIndexSub();
		listMore.endNet();
	}
	
	
	/**
	 * Created when the activity is constructed, so it handles messages on the main thread where
	 * views may be touched.
	 */
	private Handler hShowInfo = new Handler() {
		public void handleMessage(Message m) {
			switch (m.what) {
			case 0:
				moreNetSuccess();
				updateListView();
				break;
			case 1:
				
				// The server message is shown in a toast, and the existing list stays as it was.
				Toast.makeText(JoinMainActivity.this, (String)m.obj, Toast.LENGTH_LONG).show();
				break;
			case 2:
				// Only the fail layout is shown here; its button retries through initAgain.
				failLayout.setVisibility(View.VISIBLE);
				break;
			case 3:
				moreNetAddInfo((List<PlanRepInfo>) m.obj);
				moreNetSuccess();
				adapter.notifyDataSetChanged();
				break;
			case 4:
				moreNetFail();
				break;
				
			}
		};
	};
	private Handler handler;
	/**
	 * Created only on the first call and reused after that.
	 */
	private void initHandler(){
		if(handler ==null){
			handler = new Handler();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return false;
	}
	
}
