/*
 * Shows the user's account transaction records in a paged list, filtered by a trade type chosen
 * with five tab buttons. Each fetch runs HttpHelp.getTradeRecord on a worker thread for page
 * page_index + 1 and posts the raw reply to hShowInfo. On the main thread, hShowInfo parses the
 * reply, appends it to list and updates the footer button, and MyAdapter draws list. The click
 * listeners, the worker thread and the handler share tradeType, page_index, load_count, list and
 * tempList. A tab click clears the page and list before fetching again, while the footer button
 * asks for the next page only when the last page was full and the server reports more pages.
 */
package com.sellemex.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.PageRepInfo;
import com.sellemex.net.newtransaction.pojo.TradeRecordRepInfo;
import com.sellemex.uitl.PublicMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金明细
 */
public class UserTradeInfoActivity extends Activity{
	private List<TradeRecordRepInfo> list;
	private List<TradeRecordRepInfo> tempList;
	private ListView lvRecord;
	private PageRepInfo pageInfo;
	private MyAdapter myAdapter;
	private Button btnReturn, btnAll, btnBuy, btnRecharge, btnBonus, btnDraw, btnMore;
	/**
	 * Last page shown. Each request asks for the page after it and it is incremented when that
	 * page comes, so 0 means nothing fetched yet and a failed page is asked for again.
	 */
	private int page_index = 0;
	/**
	 * Requests made; only the reply of the latest one is shown.
	 */
	private int load_count = 0;
	private String tradeType = "";
	private MyProgressDialog pd;
	LinearLayout noLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_trade_record);
		findViews();
		setListeners();
		// The same static flag that WithDrawActivity sets to true after a successful withdrawal.
		NetConstant.isValue=true;
	}

	private void findViews() {
		// Created before the adapter, because getCount and getView read it directly.
		list = new ArrayList<TradeRecordRepInfo>();
		myAdapter = new MyAdapter(this);
		btnAll = (Button) findViewById(R.id.btnAll);
		// The All tab starts highlighted, which matches the initial empty tradeType.
		btnAll.setBackgroundResource(R.drawable.button_o);
		btnBuy = (Button) findViewById(R.id.btnBuy);
		btnRecharge = (Button) findViewById(R.id.btnRecharge);
		btnBonus = (Button) findViewById(R.id.btnBonus);
		btnDraw = (Button) findViewById(R.id.btnDraw);
		initBtnWidth();
		// The footer button is built in code and added before setAdapter, which older ListView
		// versions require for footers.
		btnMore = new Button(this);
		btnMore.setText(R.string.j_no_more);
		btnMore.setFocusable(true);
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		lvRecord.addFooterView(btnMore);
		lvRecord.setAdapter(myAdapter);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		noLayout = (LinearLayout) findViewById(R.id.join_up_layout_no_orders);
		// The first load asks for all trade types, because tradeType is still empty.
		getTradeRecord(false);
	}

	private void setListeners() {
		btnAll.setOnClickListener(btnListener);
		btnBuy.setOnClickListener(btnListener);
		btnRecharge.setOnClickListener(btnListener);
		btnBonus.setOnClickListener(btnListener);
		btnDraw.setOnClickListener(btnListener);
		btnMore.setOnClickListener(moreListener);
		btnReturn.setOnClickListener(returnListener);
	}

	private void initBtnWidth() {
		// Subtracts PublicMethod.getPxInt(this, 60) from the display width and splits the rest
		// over the five tabs; for example, 720 minus 120 gives 120 for each tab.
		int width = (PublicMethod.getDisplayWidth(this) - PublicMethod.getPxInt(
				UserTradeInfoActivity.this, 60.0F)) / 5;
		btnAll.setWidth(width);
		btnBuy.setWidth(width);
		btnRecharge.setWidth(width);
		btnBonus.setWidth(width);
		btnDraw.setWidth(width);
	}

	/**
	 * Resets all five tabs to the unselected background; the click listener then highlights only
	 * the tapped one.
	 */
	private void initBtnBg() {
		btnAll.setBackgroundResource(R.drawable.button_g);
		btnBuy.setBackgroundResource(R.drawable.button_g);
		btnRecharge.setBackgroundResource(R.drawable.button_g);
		btnBonus.setBackgroundResource(R.drawable.button_g);
		btnDraw.setBackgroundResource(R.drawable.button_g);
	}

	private View.OnClickListener btnListener = new View.OnClickListener() {

		public void onClick(View v) {
            if (v == btnAll) {
				tradeType = "";
			} else if (v == btnBuy) {
				// TRADE_TYPE_CHANNEL and TRADE_TYPE_BONUS are also the typeId values the adapter checks
				// to show the lottery columns.
				tradeType = NetConstant.TRADE_TYPE_CHANNEL;
			} else if (v == btnRecharge) {
				tradeType = NetConstant.TRADE_TYPE_RECHARGE;
			} else if (v == btnBonus) {
				tradeType = NetConstant.TRADE_TYPE_BONUS;
			} else if (v == btnDraw) {
				tradeType = NetConstant.TRADE_TYPE_DRAW;
			}

			initBtnBg();
			v.setBackgroundResource(R.drawable.button_o);
			// Reset to 0 because getTradeRecord asks for the page after it.
			page_index = 0;
			list.clear();
			myAdapter.notifyDataSetChanged();
			lvRecord.setSelection(0);
			getTradeRecord(false);
		}
	};

	private View.OnClickListener moreListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Fetches more only if the last page was full and the server's page total is above the
			// pages shown; with a page total of 3 and page_index 3, a tap does nothing.
			if(tempList.size() == HttpHelp.PAGE_SIZE && pageInfo.getPageTotal() > page_index) {
				getTradeRecord(true);
			}
		}
	};

	private View.OnClickListener returnListener = new View.OnClickListener() {

		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Runs on the main thread. what 0 means a page was loaded, 1 carries the server's error text
	 * in obj, and 2 carries the thrown exception in obj. arg1 is the request's number; the reply
	 * of a request that a later one (a tab click, another tap) replaced is dropped.
	 */
	private Handler hShowInfo = new Handler() {
		public void handleMessage(Message m) {
			if (m.arg1 != load_count) {
				return;
			}
			switch (m.what) {
			case 0:
				// Incremented before the comparison with the page total below, so it counts the
				// page that just arrived.
				page_index++;
				pageInfo = JsonParser.getPageInfo((String) m.obj);
				tempList = JsonParser.getTradeRecordParser((String) m.obj);
				if (tempList.size() > 0) {
					list.addAll(tempList);
				}
				// When the list length is a multiple of PAGE_SIZE, the see-more text replaces the
				// no-more text set just above; moreListener still rechecks before fetching.
				if (list.size() > 0) {
					if (tempList.size() < HttpHelp.PAGE_SIZE
							|| pageInfo.getPageTotal() == page_index) {
						btnMore.setText(R.string.j_no_more);
					}
					if (list.size() % HttpHelp.PAGE_SIZE == 0) {
						btnMore.setVisibility(View.VISIBLE);
						btnMore.setText(R.string.j_see_more);
					}
				} else {
					// An empty result on the first page shows the no-orders layout, which
					// getTradeRecord hides again on the next non-more load.
					noLayout.setVisibility(View.VISIBLE);
					btnMore.setText(R.string.j_no_more);
				}
				myAdapter.notifyDataSetChanged();
				break;

			case 1:
				Toast.makeText(UserTradeInfoActivity.this, (String) m.obj,
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				NetTool.exceptionDeal(UserTradeInfoActivity.this,
						(Exception) m.obj, true);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * With isMore false (first load or a tab click), it shows a progress dialog and hides the
	 * empty layout and footer; footer taps pass true and load silently.
	 */
	private void getTradeRecord(final boolean isMore) {
		if(!isMore) {
			pd = new MyProgressDialog(UserTradeInfoActivity.this);
			pd.setMessage("正在获取账户明细");
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			noLayout.setVisibility(View.GONE);
			btnMore.setVisibility(View.GONE);
		}
		// The request is numbered on the main thread before the worker starts, so hShowInfo can
		// match its reply against load_count.
		final int load = ++load_count;
		Thread thread = new Thread() {
			public void run() {
				Message m = new Message();
				m.arg1 = load;
				try {
					Looper.prepare();
					// tradeType and page_index are read on the worker thread when the request is
					// made, not when getTradeRecord was called.
					String content = HttpHelp.getTradeRecord(tradeType, null,
							null, page_index + 1);
					int code = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();
					if (code == 0) {
						// The page is parsed and added to the list by the handler, on the main
						// thread that draws the list.
						m.obj = content;
						m.what = 0;
						hShowInfo.sendMessage(m);
					} else {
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

				if(!isMore) {
					pd.cancel();
					pd.dismiss();
				}
			}
		};

		thread.start();
		// The dialog is shown after the thread starts; the worker cancels and dismisses it after
		// posting its message.
		if(!isMore) {
			pd.show();
		}
	}
	
	/**
	 * Reads the activity's list directly, so callers must call notifyDataSetChanged after changing
	 * it; item ids are just positions.
	 */
	class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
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
			// A new row is inflated only when there is no recycled view; otherwise the ViewHolder
			// kept in the tag is reused.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.user_trade_record_item,
						null);

				holder = new ViewHolder();
				holder.tradeTimeContent = (TextView) convertView
						.findViewById(R.id.tvTimeContent);
				holder.tradeTypeContent = (TextView) convertView
						.findViewById(R.id.tvTypeContent);
				holder.tradeMoneyContent = (TextView) convertView
						.findViewById(R.id.tvMoneyContent);
				holder.tradeLottery = (TextView) convertView
						.findViewById(R.id.tvLottery);
				holder.tradeLotteryContent = (TextView) convertView
						.findViewById(R.id.tvLotteryContent);
				holder.tradeBalanceContent = (TextView) convertView
						.findViewById(R.id.tvBalanceContent);
				holder.tradeStatusContent = (TextView) convertView
						.findViewById(R.id.tvStatusContent);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			TradeRecordRepInfo tr = list.get(position);
			holder.tradeTypeContent.setText(tr.getOptTypeDes());
			// Lottery columns appear only for channel and bonus records; INVISIBLE rather than
			// GONE keeps their space so the rows stay aligned.
			if(tr.getTypeId().equals(NetConstant.TRADE_TYPE_CHANNEL) || tr.getTypeId().equals(NetConstant.TRADE_TYPE_BONUS)){
				holder.tradeLottery.setVisibility(View.VISIBLE);
				holder.tradeLotteryContent.setVisibility(View.VISIBLE);
				holder.tradeLotteryContent.setText(tr.getLotteryDesc());
			}else{
				holder.tradeLottery.setVisibility(View.INVISIBLE);
				holder.tradeLotteryContent.setVisibility(View.INVISIBLE);
			}
			holder.tradeTimeContent.setText(tr.getOptTime());
			// Balance and amount both go through NetTool.moneyFormat with a ￥ prefix.
			holder.tradeBalanceContent.setText("￥" + NetTool.moneyFormat(tr.getRemainder()));
			holder.tradeMoneyContent.setText("￥" + NetTool.moneyFormat(tr.getOptValue()));

			return convertView;
		}
		class ViewHolder {
			TextView tradeTimeContent;
			TextView tradeTypeContent;
			TextView tradeMoneyContent;
			TextView tradeStatusContent;
			TextView tradeBalanceContent;
			TextView tradeLotteryContent;
			TextView tradeLottery;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to Umeng analytics.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
