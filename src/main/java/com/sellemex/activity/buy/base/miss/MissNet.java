/*
 * Fetches miss data for one lottery on a worker thread and shows it in the text views held by each
 * AreaNum. The views are first reset to gray dashes. The worker stores the parsed list in missList
 * and posts code 0, and the handler then fills the views, marking the largest value red. Only code
 * 0 changes the views; after codes 1 and 2 the dashes stay.
 */
package com.sellemex.activity.buy.base.miss;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.pojo.AreaNum;

import java.util.ArrayList;
import java.util.List;

public class MissNet {

	private String lotteryId;
	public List<MissInfo> missList;
	protected ArrayList<AreaNum> areaNums;

	public MissNet(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public void getMissNet(ArrayList<AreaNum> an) {
		areaNums = an;
		// 先清空遗漏显示
		clearAreaNumMiss(areaNums);
		Handler errHandler = new Handler();
		Thread th = new Thread() {
			@Override
			public void run() {
				Message m = new Message();
				try {
					String result = HttpHelp.getMissNet(lotteryId);

					int errCode = JsonParser.commonParser(result).getErrCode();
					String errMsg = JsonParser.commonParser(result).getErrMsg();
					if (errCode == 0) {
						// Written on the worker thread and read only after the message reaches
						// hShowInfo, so the list is complete before the views are filled.
						missList = JsonParser.getMissParser(result);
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
			}
		};
		th.start();
	}

	public void clearAreaNumMiss(ArrayList<AreaNum> an) {
		for (AreaNum anum : an) {
			for (TextView mtv : anum.missNum.listText) {
				mtv.setTextColor(Color.GRAY);
				mtv.setText("-");
			}
		}
	}

	public void setAreaNumMiss(ArrayList<AreaNum> an) {
		if (missList != null) {
			for (AreaNum anum : an) {
				setMissTextView(anum.missNum);
			}
		} else {
			clearAreaNumMiss(an);
		}
	}

	/**
	 * 设置最大遗漏值颜色
	 * 
	 * @param mt
	 */
	public void setMissTextView(MissTextView mt) {
		String str = getLosevalue(mt.lotterycode);
		// An empty string means no entry matched the code, and the views keep what they showed.
		if (!str.equals("")) {
			String sp[] = str.split(",");
			String max = getMaxMiss(sp);
			for (int i = 0; i < sp.length; i++) {
				try {
					// Matching is by string, so every value equal to the maximum turns red; for
					// "3,12,7,12" both 12s do.
					if (sp[i].equals(max)) {
						mt.listText.get(i).setTextColor(Color.RED);
					} else {
						mt.listText.get(i).setTextColor(Color.GRAY);
					}
					mt.listText.get(i).setText(sp[i]);
				} catch (Exception e) {
					;
				}
			}
		}
	}

	public String getLosevalue(String lcode) {
		String str = "";
		for (MissInfo mi : missList) {
			if (mi.getLotterycode().equals(lcode)) {
				str = mi.getLosevalue();
				break;
			}
		}
		return str;
	}

	public String getMaxMiss(String sp[]) {
		// The first value seeds max; for "4,9,2" it goes 4, 9, 9 and "9" is returned.
		int max = 0;
		for (int i = 0; i < sp.length; i++) {
			int miss = Integer.parseInt(sp[i]);
			if (i == 0) {
				max = miss;
			} else {
				if (max < miss) {
					max = miss;
				}
			}
		}
		return Integer.toString(max);
	}

	/**
	 * Built with the no-argument Handler, so it runs on the Looper of the thread that constructs
	 * MissNet, and the views are changed there.
	 */
	private Handler hShowInfo = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					setAreaNumMiss(areaNums);
					break;
			}
		}
	};
}
