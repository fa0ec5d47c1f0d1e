/*
 * Fetches the system notice list in the background and shows it as a list whose rows open each
 * notice's URL in InfoDetailActivity. onCreate sets the header and back button, then infoNet shows
 * a progress dialog and starts a worker thread. That thread calls HttpHelp.getSysNotice, checks
 * the error code in message.header and posts the outcome to hShowInfo. On the main thread the
 * handler builds the adapter on success, shows the server's error text as a toast, or hands an
 * exception to NetTool.exceptionDeal.
 */
package com.sellemex.activity.more.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.SysNoticeRepInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

public class SystemInfoActivity extends Activity {

    protected ListView listView;
    private MyProgressDialog myProgressDialog;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_base_list);
            setTopTitle("消息中心");
            
            initBackBtn();
            
            infoNet();
    }

    public void setTopTitle(String title) {
        TextView textTitle = (TextView) findViewById(R.id.ruyicai_icon_text);

        textTitle.setText(title);
    }

    private void initBackBtn() {
        Button backBtn = (Button) findViewById(R.id.join_top_back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });

    }

	/**
	 * Called only from the handler's success branch, so each successful fetch sets a new adapter
	 * over the new list; a divider height of 0 removes the row separators.
	 */
	public void initListView(List<SysNoticeRepInfo> listInfo) {
		listView = (ListView) findViewById(R.id.base_list_listview);
		listView.setAdapter(listAdapter(listInfo));
		listView.setDividerHeight(0);
		
	}

	/**
	 * Being protected, this can be overridden to return another adapter; initListView always gets
	 * its adapter through it.
	 */
	protected BaseAdapter listAdapter(List<SysNoticeRepInfo> list) {
		return new ListAdapter(this, list);
	}
	
	/**
	 * Adapter over the parsed notices; it keeps the list it is given as is, shows title, time and
	 * content in each row, and opens the notice URL on tap.
	 */
	class ListAdapter extends BaseAdapter {

		Context context;
		private LayoutInflater mInflater;
		private List<SysNoticeRepInfo> mList;

		public ListAdapter(Context c, List<SysNoticeRepInfo> list) {
			context = c;
			mInflater = LayoutInflater.from(context);
			this.mList = list;
			
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		
		int index ;
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        index = position;
	    	final SysNoticeRepInfo systemInfo = mList.get(position);
	        ViewHolder holder;
	        // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
	        // when convertView is null, and otherwise the cached holder is reused; every text
	        // below is overwritten, so no old text remains.
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.action_center_list_item,
	                    null);
	            holder = new ViewHolder();
	            holder.title1 = (TextView) convertView
	                    .findViewById(R.id.action_center_list_item_text_title1);
	            holder.title2 = (TextView) convertView
	                    .findViewById(R.id.action_center_list_item_text_title2);
	            holder.title3 = (TextView) convertView
	                    .findViewById(R.id.action_center_list_item_text_title3);
	            holder.imgView = (ImageView) convertView
	            		.findViewById(R.id.action_center_list_item_img);

	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        
	        holder.title1.setText(systemInfo.getNotieTitle());
	        // Each line is a string-resource label followed by the raw value, so a notice time is
	        // shown after the action_time label text.
	        holder.title2.setText(getString(R.string.action_time) + systemInfo.getNoticeTime());  
	        holder.title3.setText(getString(R.string.action_content) + systemInfo.getNoticeContent());
	        
	        // A new listener is set on every bind, so a recycled row opens the notice it now
	        // shows; the final systemInfo captured here ties the click to this position's item.
	        convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Every notice opens under the same action_info title; only the URL differs
					// from row to row.
					trunDetailActivity(context.getString(R.string.action_info), systemInfo.getNoticeUrl());
				}
			});
	        
	        return convertView;
	    }

	    class ViewHolder {
	    	TextView title1 ;
	        TextView title2 ;
	        TextView title3 ;
	        ImageView imgView;
	        
	    }
	}

	/**
	 * The keys "title" and "webId" must match the ones InfoDetailActivity.getInfo reads.
	 */
	private void trunDetailActivity(String title, String webId){
		
		Intent intent = new Intent(SystemInfoActivity.this, InfoDetailActivity.class);
		
		intent.putExtra("title", title);
		intent.putExtra("webId", webId);
		
		startActivity(intent);
	}
	private void infoNet(){

			showProgressDialog();
			// The network call runs off the main thread, and results reach the views only through
			// hShowInfo messages, because views may only be changed on the main thread.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					Message message = new Message();
					
					try {
						String retrunStr = HttpHelp.getSysNotice();
						// The reply must be JSON with message.header; a missing key or text that
						// isn't JSON throws and reaches the catch block as what 2.
						JSONObject header = new JSONObject(retrunStr).getJSONObject(
								"message").getJSONObject("header");
						int code = JsonParser.commonParser(header).getErrCode();
						String errMsg = JsonParser.commonParser(header).getErrMsg();
						// An error code of 0 means success; any other code sends errMsg to be
						// shown as a toast.
						if (code == 0) {
							
							List<SysNoticeRepInfo> listInfo = JsonParser.getSysNoticeParser(retrunStr);
							
							message.what = 0;
							message.obj = listInfo;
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
					
					// Reached on every path, including after an exception, so the dialog is
					// cancelled once the result message is queued.
					myProgressDialog.cancel();
				}
			}).start();
			
	}
	
	/**
	 * Created during field initialization on the main thread, so it handles messages on the main
	 * looper; what 0 carries the parsed list, 1 the error text and 2 the exception.
	 */
	private Handler hShowInfo = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initListView((List<SysNoticeRepInfo> )msg.obj);
				
				break;
			case 1:
				Toast.makeText(SystemInfoActivity.this, (String) msg.obj,
						Toast.LENGTH_LONG).show();
				break;
				
			case 2:
				NetTool.exceptionDeal(SystemInfoActivity.this, (Exception) msg.obj, false);
				break;
			}
		}
	};

	
	/**
	 * The dialog is created on the first call and then reused; each call resets its message and
	 * shows it again.
	 */
	private void showProgressDialog(){
		
		if (myProgressDialog == null){
			myProgressDialog = new MyProgressDialog(SystemInfoActivity.this);
		}
		
		myProgressDialog.setMessage("正在获取系统消息列表");
		myProgressDialog.show();
		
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
