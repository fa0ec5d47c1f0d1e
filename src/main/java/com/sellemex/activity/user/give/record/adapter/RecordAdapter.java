/*
 * Adapts the activity's shared list of RecordItemInfo into rows showing lottery name, ticket
 * count, the other party's name and a status label. The isGive flag, fixed at construction, picks
 * which fields fill the name and status. For gifts it shows the gain phone and a claim state built
 * from status and actstatus; otherwise it shows scusername and a prize state from bonusstatus.
 */
package com.sellemex.activity.user.give.record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.activity.user.give.record.GiveRecordActivity;
import com.sellemex.activity.user.give.record.pojo.RecordItemInfo;
import com.sellemex.uitl.PublicMethod;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
	
	
	private List<RecordItemInfo> recordInfos;//接收listview数据
	private LayoutInflater mInflater;//调用外部xml文件使用
	GiveRecordActivity activity;
	private boolean isGive = true;
	
	
	/**
	 * The list is kept by reference, so records appended by the activity appear after
	 * notifyDataSetChanged without a new adapter.
	 */
	public RecordAdapter(GiveRecordActivity activity, List<RecordItemInfo> recordInfos,boolean isGive) {
		mInflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.recordInfos = recordInfos;
		this.isGive = isGive;
	}
	@Override
	public int getCount() {
		return recordInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return recordInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordItemInfo recordInfo = recordInfos.get(position);
		
		// A new row is inflated on every call and convertView is never reused, so no old text can
		// carry over from a recycled row.
		convertView = mInflater.inflate(R.layout.give_record_list_item, null);
		
		TextView textLotno = (TextView) convertView.findViewById(R.id.give_record_text_lotnoName);
		TextView textZhushu = (TextView) convertView.findViewById(R.id.give_record_text_zhushu);
		TextView textUserName = (TextView) convertView.findViewById(R.id.give_record_text_userName);
		Button stateBtn = (Button) convertView.findViewById(R.id.give_record_btn_state);
		
		textLotno.setText(PublicMethod.toLotnohemai(recordInfo.getLotteryid()));
		textZhushu.setText("机选"+recordInfo.getLotterynumber()+"注");
		
		if(isGive){
			textUserName.setText(recordInfo.getGainPhone());
			String acStatus = recordInfo.getActstatus();
			String status = recordInfo.getStatus();
			// status "1" means claimed; status "0" with actstatus "0" means unclaimed and with "1"
			// expired. Other combinations leave the button text from the layout.
			if(status.equals("0")){
				if(acStatus.equals("0")){
					stateBtn.setText("未领取");
				}else if(acStatus.equals("1")){
					stateBtn.setText("已过期");
				}
			}else if(status.equals("1")){
				stateBtn.setText("已领取");
			}
		}else{
			textUserName.setText(recordInfo.getScusername());
			String status = recordInfo.getBonusstatus();
			String prizeStr = "";
			// bonusstatus "0" means not drawn, "1" not won, and "2" or "3" won. Any other value
			// sets an empty label.
			if(status.equals("0")){
				prizeStr = "未开奖";
			}else if(status.equals("1")){
				prizeStr = "未中奖";
			}else if(status.equals("2") || status.equals("3")){
				prizeStr = "已中奖";
			}
			stateBtn.setText(prizeStr);
		}
		return convertView;
	}
}
