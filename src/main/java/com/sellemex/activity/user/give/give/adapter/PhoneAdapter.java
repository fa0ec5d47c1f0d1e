/*
 * Shows the gift's recipient phone numbers in a list and lets the user delete entries. The adapter
 * works on the list it is given, not a copy, so a deletion also changes the caller's list. After
 * each removal it refreshes the rows and asks the activity's phone screen to update its text.
 * isDelet picks the mode: ascending numbers with the delete button hidden, or descending numbers.
 */
package com.sellemex.activity.user.give.give.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellemex.R;
import com.sellemex.activity.user.give.give.GiveTicketActivity;
import com.sellemex.activity.user.give.give.pojo.PhoneInfo;

import java.util.List;

/**
 * 赠送好友列表适配器
 */
public class PhoneAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	GiveTicketActivity activity;
	private List<PhoneInfo> phoneInfos;
	/**
	 * The default is always overwritten by the constructor argument.
	 */
	private boolean isDelet = true; // 是否显示删除按钮

	public PhoneAdapter(GiveTicketActivity activity, List<PhoneInfo> phoneInfos,
			boolean isDelet) {
		this.mInflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.phoneInfos = phoneInfos;
		this.isDelet = isDelet;
	}

	public int getCount() {
		return phoneInfos.size();
	}

	public Object getItem(int position) {
		return phoneInfos.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	/**
	 * convertView is replaced on every call, so a fresh row is inflated each time and rows are not
	 * recycled.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhoneInfo phoneInfo = phoneInfos.get(position);
		// 建一个view出来
		convertView = mInflater.inflate(R.layout.give_list_item, null);
		TextView textNum = (TextView) convertView
				.findViewById(R.id.buy_add_list_item_text_num);

		TextView textPhone = (TextView) convertView
				.findViewById(R.id.buy_add_list_item_text_code);

		Button btnDelet = (Button) convertView
				.findViewById(R.id.buy_add_dialog_delet);

		LinearLayout layoutLittle = (LinearLayout) convertView
				.findViewById(R.id.give_list_item_little);

		btnDelet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured when the row is bound. After a removal,
				// notifyDataSetChanged rebinds the rows, so the listeners get the new positions.
				deletPhone(position);
			}
		});

		// 将购项的具体内容显示
		textPhone.setText(phoneInfo.getPhone());
		if (isDelet == false) {
			// Read-only mode: with three numbers, the rows read 1, 2, 3 from the top.
			textNum.setText((position + 1) + "");
			btnDelet.setVisibility(View.INVISIBLE);
		} else {
			// Delete mode: with three numbers, the rows read 3, 2, 1 from the top.
			textNum.setText((phoneInfos.size() - position) + "");
			layoutLittle.setVisibility(View.VISIBLE);
		}

		// 最后一个没有下划线
		if (position == phoneInfos.size() - 1) {
			layoutLittle.setVisibility(View.INVISIBLE);
		} else {
			layoutLittle.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private void deletPhone(int position) {
		phoneInfos.remove(position);
		// 调用此方法刷新list
		notifyDataSetChanged();
		// Reaches the phone screen through the activity's public field, so initViews must have run
		// before any delete.
		activity.phoneView.updateText();
	}
}
