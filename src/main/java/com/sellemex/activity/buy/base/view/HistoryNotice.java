/*
 * Shows a lottery's recent draw results as a table inside a given layout, fetched from the server
 * or, for a fixed set of lottery ids, from a SharedPreferences cache. isLotnoNet is the entry
 * point: it records the issue, tries the cache when the id is in that set, and otherwise or on a
 * cache miss calls getBonusNotice. The fetch runs on a worker thread that stores the parsed list
 * in tempList and posts a result code to hShowInfo. hShowInfo then draws the table or a no-data or
 * failure view from NetProgressView. Results are cached only when every fetched draw is finished,
 * and finished results also trigger a miss request.
 */
package com.sellemex.activity.buy.base.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellemex.R;
import com.sellemex.activity.buy.base.BaseBuyActivity;
import com.sellemex.activity.buy.base.miss.MissNet;
import com.sellemex.custom.progress.NetProgressView;
import com.sellemex.custom.progress.ProgressAgain;
import com.sellemex.custom.table.TableNoticeLayout;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.newtransaction.pojo.DrawlotteryRepInfo;
import com.sellemex.uitl.PublicMethod;
import com.sellemex.uitl.RWSharedPreferences;

import java.util.List;

public class HistoryNotice implements ProgressAgain{

	private BaseBuyActivity context;
	private LinearLayout layoutNotice;
	
	/**
	 * Row height in pixels; initTableH replaces this default.
	 */
	private int TABLE_H=30;
	/**
	 * Largest number of rows requested per page.
	 */
	private int PAGE_MAX=10;
	private int pageSize;
	private int page_index =1;
	
	private String lotteryId;
	private NetProgressView netProgressView;
	private List<DrawlotteryRepInfo> tempList;
	private String issue;
	MissNet missNet;
	private int contentH;
	
	/**
	 * Created with the no-argument constructor, so messages are handled on the looper of the
	 * thread that builds this object. A what of 0 means a parsed list, 1 a server error code and 2
	 * an exception.
	 */
	private Handler hShowInfo = new Handler(){

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// An empty list is shown the same way as a server error, with the no-data
					// view.
					if(tempList.size()>0){
						createTable(tempList);
						// Miss data is requested only when a MissNet was set and no draw in
						// tempList has a status below 3.
						if(missNet!=null && isPrize()){
							missNet.getMissNet(context.areaNums);
						}
					}else{
						netNoInfo();
					}
					break;
				case 1:
					netNoInfo();
					break;
				case 2:
					netFail();
					break;
			}
			
		}
		
	};
	

	public HistoryNotice(BaseBuyActivity context,LinearLayout layoutNotice,String lotteryId,int contentH){
		this.context=context;
		this.layoutNotice=layoutNotice;
		this.lotteryId=lotteryId;
		this.contentH=contentH;
		
		initTableH();
		initProgressView();
	}


	
	
	public MissNet getMissNet() {
		return missNet;
	}




	public void setMissNet(MissNet missNet) {
		this.missNet = missNet;
	}




	private void initTableH() {
		// Fits PAGE_MAX rows into contentH unless rows would be shorter than 20dp; in that case
		// rows are 20dp and fewer fit. For example, contentH 300px with 20dp at 40px gives 40px
		// rows and a pageSize of 7.
		int tableH=contentH/PAGE_MAX;
		
		int minH=PublicMethod.getPxInt(context, 20);
		if(tableH<minH){
			TABLE_H=minH;
			pageSize=contentH/TABLE_H;
		}else{
			TABLE_H=tableH;
			pageSize=PAGE_MAX;
		}
		
	}
	
	
	public void initProgressView(){
		View view=LayoutInflater.from(context).inflate(R.layout.buy_history_notice_net, null);
		LinearLayout progressLayout=(LinearLayout)view.findViewById(R.id.join_up_layout_progress);
		LinearLayout failLayout=(LinearLayout)view.findViewById(R.id.join_up_layout_fail);
		LinearLayout noLayout=(LinearLayout)view.findViewById(R.id.join_up_layout_no_orders);
		ImageView rocketImage=(ImageView) view.findViewById(R.id.user_progressbar_btn);
		Button againBtn=(Button)view.findViewById(R.id.join_fail_btn);
		
		// The status view takes the full content height, so it fills the notice area.
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT
				, contentH));
		// Passing this lets the status view's retry button call againNet.
		netProgressView=new NetProgressView(context, progressLayout, failLayout, noLayout, rocketImage, againBtn, this);
		netProgressView.setView(view);
	}
	
	
	//开始加载网络数据
	private void startNetProgress(){
		// Each state replaces the notice layout's content with the single shared status view.
		layoutNotice.removeAllViews();
		layoutNotice.addView(netProgressView.getView());
		netProgressView.startProgress();
	}
	
	
	//加载数据为空
	private void netNoInfo(){
		layoutNotice.removeAllViews();
		layoutNotice.addView(netProgressView.getView());
		netProgressView.noLayoutVisable();
		
	}
	
	private void netFail(){
		layoutNotice.removeAllViews();
		layoutNotice.addView(netProgressView.getView());
		netProgressView.failLayoutVisable();
	}
	
	
	
	
	// 网络获取开奖信息列表并显示表格
	private void getBonusNotice() {

		startNetProgress();
		
		// Bound to the calling thread's looper; it is used to stop the progress animation after
		// the result is posted.
		final Handler handler = new Handler();
		Thread thread = new Thread() {

			@Override
			public void run() {

				Message msg = new Message();

				try {
					
					// Gives the worker thread its own Looper before the request runs.
					Looper.prepare();
					String content = HttpHelp.getHistoryDrawlottery("12043", lotteryId, page_index, pageSize);

					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();

					if (code == 0) {
						
						// tempList is written here on the worker thread and read later by
						// hShowInfo and isPrize.
						tempList = JsonParser.getDrawlotteryParser(content);
						// Runs before the message is sent, so the cache is written with the issue
						// last set by isLotnoNet.
						lotnoJson(lotteryId,content);
						msg.what=0;
						hShowInfo.sendMessage(msg);
					} else {
						msg.what=1;
						msg.obj=errMsg;
						hShowInfo.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what=2;
					msg.obj=e;
					hShowInfo.sendMessage(msg);
				}

				// Runs whether the fetch succeeded or not.
				handler.post(new Runnable() {

					@Override
					public void run() {

						netProgressView.stopProgress();

					}
				});
			}
		};

		thread.start();

	}
	
	
	//显示开奖号码列表
		public void createTable(List<DrawlotteryRepInfo> tempList) {
			 layoutNotice.removeAllViews();
			
			 String tableInfo = getCheckInfo(tempList);

			 int width = PublicMethod.getPxInt(context, 5);

			 int lineW = PublicMethod.getPxInt(context, 2);

			 // All rows are passed as one string and drawn by TableNoticeLayout with 5dp and 2dp
			 // sizes and TABLE_H as the row height.
			 TableNoticeLayout table = new TableNoticeLayout(context,layoutNotice, tableInfo, width, lineW, TABLE_H);
			 table.createTable();
		}
	
	    /**获取开奖信息*/
	    public String getCheckInfo(List<DrawlotteryRepInfo> tempList){
	    	StringBuffer infoBuffer=new StringBuffer();
	    	
	    	if (tempList != null && tempList.size() > 0) {
				// Walks the list from its last element to its first and joins the rows with a bar;
				// each row holds the issue and the bonus code, with commas turned into spaces. A
				// null or empty list gives an empty string.
				for(int i = tempList.size() - 1;i >= 0;i --){
					DrawlotteryRepInfo drawInfo = tempList.get(i);
					String codeStr=turnStr(drawInfo.getBonusCode());
					infoBuffer.append("第"+drawInfo.getIssue()+"期,"+codeStr);
					if (i != 0) {
						infoBuffer.append("|");
					}
				}
			}
	    	return infoBuffer.toString();
	    }
	 
	
	   //将逗号转为空格
	    public String turnStr(String codeStr){
	    	return codeStr.replace(",", " ");
	    }
	
	@Override
	public void againNet() {
		// Retry starts a fresh network fetch of the same page.
		getBonusNotice();
	}
	
	
	
	/**
	 * Sets issue first, because both the cache read and the later cache write use it.
	 */
	public void isLotnoNet(String type,String issue){
		this.issue=issue;
		boolean isHeight=isHeight(type);
		if(!isHeight){
			String content=getShellRW(type,issue);
			createTable(content);
		}else{
			getBonusNotice();
		}
    }
	
	
	private void createTable(String content) {
		
		// A missing cache entry, a stale issue or an empty parsed list all fall back to the
		// network.
		if(content==null||content.equals("")){
		   getBonusNotice();
		}else{
			List<DrawlotteryRepInfo> listInfo = JsonParser.getDrawlotteryParser(content);
			if (listInfo.size() > 0) {
				createTable(listInfo);
			} else {
				getBonusNotice();
			}
		}
	}
	
	
	
	
		/*
		 * 不是高频彩调用 本地存储 
		 */
		private void lotnoJson(String type,String content){
			boolean isHeight=isHeight(type);
			if(!isHeight){
				setShellRW(type,issue, content);
			}
		}
	
	
		/**
		 * Returns false only for the seven listed ids; these are the ids read from and written to
		 * the cache.
		 */
		private boolean isHeight(String type){
			boolean isHeight=true;
			if(type.equals("118")){
				isHeight=false;
			}else if(type.equals("116")){
				isHeight=false;
			}else if(type.equals("117")){
				isHeight=false;
			}else if(type.equals("100")){
				isHeight=false;
			}else if(type.equals("106")){
				isHeight=false;
			}else if(type.equals("103")){
				isHeight=false;
			}else if(type.equals("102")){
			   isHeight=false;
			}
			return isHeight;
		}
		
		
		
		//获取本地开奖信息
		private String getShellRW(String lotno,String issue){
			// Entries are stored under the lottery id in the addInfo preferences as the issue, a
			// bar, then the json.
			RWSharedPreferences shellRW=new RWSharedPreferences(context, "addInfo");
			String content=shellRW.getStringValue(lotno);
			if(!content.equals("")){
				String[] contents=content.split("\\|");
				// The cached json is used when its issue matches or when no issue was given; any
				// other issue yields an empty string.
				if(contents[0].equals(issue)||issue==null){
					content=contents[1];
				}else{
					content="";
				}
				
			}
			return content;
		}
		
		
		//存放开奖本地数据
		private void setShellRW(String lotno,String issue,String content){
			
			RWSharedPreferences shellRW=new RWSharedPreferences(context, "addInfo");
		    // An unfinished draw clears the entry, so the next call fetches again.
		    boolean isPrize=isPrize();
		    if(isPrize){
		      shellRW.putStringValue(lotno, issue+"|"+content);
		    }else{
		       shellRW.putStringValue(lotno, "");
		    }
		}
		
		//判断奖期是否开奖
		public boolean isPrize(){
			// Any draw with a status below 3 makes this false; a null or empty list counts as
			// finished.
			if (tempList != null && tempList.size() > 0) {
				for(int i = tempList.size() - 1;i >= 0;i --){
					DrawlotteryRepInfo drawInfo = tempList.get(i);
					if(drawInfo.getStatus()<3){
						return false;
					}
				}
				return true;
			}
			return true;
		}
	
	
	
	
}
