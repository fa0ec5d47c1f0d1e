/*
 * Lets the user view the bank card tied to the account and bind a new one or change it. On
 * creation the screen fills its bank, province and city spinners from array resources. It then
 * starts a background fetch of the registered user info, after which hShowInfo shows either the
 * entry form or the stored address and card. Modify switches back to the entry form, and Bind
 * checks the two text fields before it sends a second background request. Each worker thread
 * reports its outcome only by sending hShowInfo a message code.
 */
package com.sellemex.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.RegistedRepInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 绑定银行卡类
 * 
 */
public class BindBankActivity extends Activity {
	private TextView tvTitle, tvAddr, tvCard;
	private RelativeLayout rlBank, rlInfo;
	private Spinner sBank, sProvince, sCity;
	private EditText etAddr, etCard;
	private Button btnBind, btnModify, btnReturn;

	/**
	 * Null until getBankInfo parses a successful reply. It is assigned on the worker thread before
	 * message 5 is sent, so case 5 of hShowInfo can read it.
	 */
	private RegistedRepInfo userInfo;
	/**
	 * Starts as the list for the first entry of the city array and is replaced each time a
	 * province is picked.
	 */
	private ArrayAdapter<CharSequence> adaCity;

	/** 市的数组 **/
	private int[] city = { R.array.bj, R.array.sh, R.array.tj, R.array.chq,
			R.array.hb, R.array.shx, R.array.nmg, R.array.ln, R.array.jl,
			R.array.hlj, R.array.js, R.array.zhj, R.array.ah, R.array.fj,
			R.array.jx, R.array.shd, R.array.hn, R.array.hub, R.array.hun,
			R.array.gd, R.array.gx, R.array.sch, R.array.hain, R.array.gz,
			R.array.yn, R.array.xz, R.array.shanx, R.array.gs, R.array.qh,
			R.array.nx, R.array.xj, R.array.xg, R.array.am, R.array.tw };

	/**
	 * The chosen province position indexes the city array directly, so its 34 entries must follow
	 * the order of R.array.province. For example, picking the third province (index 2) loads
	 * city[2]. A new adapter is set on the city spinner each time, so its selection goes back to
	 * the first city of the new list.
	 */
	private AdapterView.OnItemSelectedListener provinceListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int index,
				long id) {
			adaCity = ArrayAdapter.createFromResource(BindBankActivity.this,
					city[index], android.R.layout.simple_spinner_item);
			adaCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sCity.setAdapter(adaCity);
		}

		// Nothing to do here: the city spinner keeps the list it last had.
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_bind);
		findViews();
	}

	/**
	 * As well as finding the views, this wires the listeners and adapters and then starts the info
	 * request. Every view that hShowInfo touches is therefore found before any message can arrive.
	 */
	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		rlBank = (RelativeLayout) findViewById(R.id.rlBank);
		rlInfo = (RelativeLayout) findViewById(R.id.rlInfo);
		sBank = (Spinner) findViewById(R.id.sBank);
		sProvince = (Spinner) findViewById(R.id.sProvince);
		sCity = (Spinner) findViewById(R.id.sCity);
		etAddr = (EditText) findViewById(R.id.etAddr);
		etCard = (EditText) findViewById(R.id.etCard);
		btnBind = (Button) findViewById(R.id.btnBind);
		btnBind.setOnClickListener(bindListener);
		btnModify = (Button) findViewById(R.id.btnModify);
		btnModify.setOnClickListener(modifyListener);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(returnListener);

		ArrayAdapter<CharSequence> adaBank = ArrayAdapter
				.createFromResource(this, R.array.bank,
						android.R.layout.simple_spinner_item);
		adaBank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sBank.setAdapter(adaBank);

		ArrayAdapter<CharSequence> adaProvince = ArrayAdapter
				.createFromResource(this, R.array.province,
						android.R.layout.simple_spinner_item);
		adaProvince
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sProvince.setAdapter(adaProvince);

		// The city spinner is also seeded with city[0] here, so it has a list before the first
		// selection callback runs.
		sProvince.setOnItemSelectedListener(provinceListener);
		adaCity = ArrayAdapter.createFromResource(this, city[0],
				android.R.layout.simple_spinner_item);
		adaCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sCity.setAdapter(adaCity);

		tvAddr = (TextView) findViewById(R.id.tvAddrInfoContent);
		tvCard = (TextView) findViewById(R.id.tvCardInfoContent);

		getBankInfo();
	}

	/**
	 * message常量：0绑定银行卡成功.1显示服务器传递的异常信息.2捕获异常信息.5银行卡信息
	 */
	private Handler hShowInfo = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(BindBankActivity.this,
						R.string.j_bind_success, Toast.LENGTH_LONG).show();
				// Result code 3 is what this screen returns after a successful bind; the phone and
				// user-info screens return 2 and 1.
				BindBankActivity.this.setResult(3, getIntent());
				BindBankActivity.this.finish();
				break;
			case 1:
				Toast.makeText(BindBankActivity.this, (String) msg.obj,
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				Exception e = (Exception) msg.obj;
				NetTool.exceptionDeal(BindBankActivity.this, e, true);
				break;
			case 5:
				// An empty bank name means no card is bound yet, so the entry form and Bind show
				// and the stored-info panel hides. Otherwise the stored address and card number
				// are shown together with Modify. INVISIBLE keeps the hidden panel's space in the
				// layout.
				if (NetTool.isEmpty(userInfo.getBankName())) {
					rlBank.setVisibility(View.VISIBLE);
					btnBind.setVisibility(View.VISIBLE);
					rlInfo.setVisibility(View.INVISIBLE);
					btnModify.setVisibility(View.INVISIBLE);
				} else {
					rlInfo.setVisibility(View.VISIBLE);
					btnModify.setVisibility(View.VISIBLE);
					tvAddr.setText(userInfo.getBankAddr());
					tvCard.setText(userInfo.getBankCard());
					rlBank.setVisibility(View.INVISIBLE);
					btnBind.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
	};

	/** 绑定功能监听类 */
	private View.OnClickListener bindListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The checks run in order, address then card number, so only the first missing field
			// is reported and no request is sent.
			if (NetTool.isEmpty(etAddr.getText().toString())) {
				Toast.makeText(BindBankActivity.this,
						R.string.j_enter_bank_addr, Toast.LENGTH_LONG).show();
			} else if (NetTool.isEmpty(etCard.getText().toString())) {
				Toast.makeText(BindBankActivity.this,
						R.string.j_enter_bank_card, Toast.LENGTH_LONG).show();
			} else {
				bindBank();
			}
		}
	};

	/** 修改银行卡功能监听类 */
	private View.OnClickListener modifyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the panels and the title change. Nothing is sent until Bind is pressed, and the
			// entry fields keep whatever they already hold.
			rlBank.setVisibility(View.VISIBLE);
			btnBind.setVisibility(View.VISIBLE);
			tvTitle.setText(R.string.bank_modify_title);
			rlInfo.setVisibility(View.INVISIBLE);
			btnModify.setVisibility(View.INVISIBLE);
		}
	};

	/** 返回功能 */
	private View.OnClickListener returnListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			BindBankActivity.this.finish();
		}
	};

	/** 获取银行卡信息 */
	private void getBankInfo() {
		final MyProgressDialog pd = new MyProgressDialog(this);
		pd.setMessage("正在获取信息");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// The thread is started before the dialog is shown. After either branch or a caught
		// exception, it cancels and dismisses the dialog.
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message m = new Message();
				try {
					Looper.prepare();
					String content = HttpHelp.getUserRegistInfo();

					// errCode 0 means success; any other value passes the server's errMsg to the
					// handler as message 1.
					int errCode = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();

					if (errCode == 0) {
						userInfo = JsonParser.getUserRegistInfoParser(content);
						m.what = 5;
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
				pd.cancel();
				pd.dismiss();
			}
		};
		thread.start();
		pd.show();
	}

	/** 绑定银行卡 */
	private void bindBank() {
		final MyProgressDialog pd = new MyProgressDialog(this);
		pd.setMessage("正在绑定");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		Thread thread = new Thread() {
			@Override
			public void run() {
				Message m = new Message();
				try {
					Looper.prepare();
					// Packs bank, province, city and street address into one pipe-separated
					// string. For example, bank X, province Y, city Z and street "No. 5" give
					// "X|Y|Z|No. 5".
					String addr = sBank.getSelectedItem().toString() + "|"
							+ sProvince.getSelectedItem().toString() + "|"
							+ sCity.getSelectedItem().toString() + "|"
							+ etAddr.getText();

					// The bank name goes to the server both on its own and as the first part of
					// addr.
					String content = HttpHelp.bindBankCard(sBank
							.getSelectedItem().toString(), etCard.getText()
							.toString(), addr);

					int errCode = JsonParser.commonParser(content).getErrCode();
					String errMsg = JsonParser.commonParser(content).getErrMsg();

					// Message 0 makes the handler set result code 3 and close the screen.
					if (errCode == 0) {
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
				// Runs whether the request succeeded, failed on the server, or threw.
				pd.cancel();
				pd.dismiss();
			}
		};
		thread.start();
		pd.show();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the analytics agent.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
