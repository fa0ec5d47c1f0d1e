/*
 * Collects the recipients of a give. Each entered phone number is checked against a mobile-number
 * pattern and inserted at the front of givePojo's phone list, which PhoneAdapter displays along
 * with a running count. OK moves to the check view only when at least one recipient exists; back
 * closes the activity.
 */
package com.sellemex.activity.user.give.give.view;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.user.give.give.GiveTicketActivity;
import com.sellemex.activity.user.give.give.adapter.PhoneAdapter;
import com.sellemex.activity.user.give.give.pojo.GiveInfo;
import com.sellemex.activity.user.give.give.pojo.PhoneInfo;
import com.sellemex.net.NetTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GivePhoneView {

	GiveTicketActivity giveActivity;
	private View phoneView;
	private Button btnReturn;
	private Button btnModify;
	private Button btnAdd;
	private EditText etPhone;
	private ListView listView;
	private PhoneAdapter phoneAdapter;
	private TextView alertText;
	private GiveInfo givePojo;
	
	public GivePhoneView(GiveTicketActivity giveActivity) {
		super();
		this.giveActivity = giveActivity;
		phoneView = this.giveActivity.initView(R.layout.give_ticket);
		// givePojo must be set before findViews, because initListView reads its phone list.
		this.givePojo = giveActivity.givePojo;
		findViews();
	}

	public View getView() {
		return phoneView;
	}

	private void findViews() {
		btnModify = (Button) phoneView.findViewById(R.id.btnModify);
		btnReturn = (Button) phoneView.findViewById(R.id.btnReturn);
		btnAdd = (Button) phoneView.findViewById(R.id.add_phone);
		btnReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back from this first screen closes the whole activity.
				giveActivity.finish();
			}
		});
		etPhone = (EditText) phoneView.findViewById(R.id.etOldPwd);
		alertText = (TextView) phoneView.findViewById(R.id.buy_add_dialog_text_info);
		initListView();
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					addPhone();
			}
		});
		initBtnOk();
	}

	/** 确认按钮初始化 **/
	private void initBtnOk() {
		Button btnOk = (Button) phoneView.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The next step requires at least one recipient.
				int size=givePojo.getPhoneInfos().size();
				if(size>0){
					giveActivity.setContentView(giveActivity.checkTicketView.getView());
				}else{
					Toast.makeText(giveActivity, "请添加受赠人", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void initListView() {
		listView = (ListView) phoneView.findViewById(R.id.buy_add_dialog_list);
		phoneAdapter = new PhoneAdapter(giveActivity,
				givePojo.getPhoneInfos(), true);
		listView.setAdapter(phoneAdapter);
		updateText();
	}

	private void addPhone() {
		String phone = etPhone.getText().toString();
		int size=givePojo.getPhoneInfos().size();
		// Eleven digits, starting with 13, 15 (but not 154) or 18: 13812345678 passes and
		// 15412345678 fails. The checks run in order: empty, then format, then the 100-recipient
		// cap. A number already in the list is added again.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(phone);
		if (NetTool.isEmpty(phone)) {
			Toast.makeText(giveActivity, R.string.phone_number_hint,
					Toast.LENGTH_LONG).show();
		}  else if (!m.matches()) {
			Toast.makeText(giveActivity, "请输入正确的手机号码!", Toast.LENGTH_LONG)
					.show();
		}else if(size>=100){
			Toast.makeText(giveActivity, "最多能添加100人", Toast.LENGTH_LONG).show();
		}else {
			// The field is cleared only after a valid add, so a rejected number stays in place for
			// editing.
			etPhone.setText("");
			updateList(phone);
			updateText();
		}
	}
	
	public void updateText(){
		// Count label, refreshed after each add and once when the list is set up.
		int size=givePojo.getPhoneInfos().size();
		alertText.setText("已选定"+size+"名受赠人");
	}

	private void updateList(String phone) {
		PhoneInfo phoneInfo = new PhoneInfo();
		phoneInfo.setPhone(phone);
		// The newest number goes to position 0, and notifyDataSetChanged redraws the list.
		givePojo.getPhoneInfos().add(0,phoneInfo);
		phoneAdapter.notifyDataSetChanged();
	}
	
}
