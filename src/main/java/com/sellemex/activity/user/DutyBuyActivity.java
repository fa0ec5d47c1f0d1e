/*
 * Shows the user's current purchase limit and the amount already bought, and lets the user submit
 * a new limit. getUserDutyBuy fetches both values on a worker thread, stores them in the
 * limitValue and investValue fields, and posts to hShowInfo, which formats them. setUserDutyBuy
 * sends a new limit; on success, hShowInfo shows a toast and closes the screen. Server amounts
 * carry two more digits than the whole amounts the user types and sees.
 */
package com.sellemex.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.CommonRepInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置/修改 责任购彩
 */
public class DutyBuyActivity extends Activity {
	
	private TextView tvBuy;  //已购彩金额
	private TextView tvDi;//限额
	private EditText etLimit;
	private Button   btnSubmit;
	private Button   btnReturn;
	/**
	 * Set on the worker thread before message 0 is posted, then read by hShowInfo case 0.
	 */
	private String investValue;
	/**
	 * Only getUserDutyBuy writes this field; the parameter of setUserDutyBuy and the local
	 * variable in submitListener share its name but are separate.
	 */
	private String limitValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);;
		setContentView(R.layout.duty_buy);
		findViews();
	}

	private void findViews()
	{
		tvBuy = (TextView) findViewById(R.id.tvBuyContent);
		tvDi = (TextView)findViewById(R.id.tvDiContent);
		etLimit = (EditText)findViewById(R.id.etLimit);
		btnSubmit = (Button)findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this.submitListener);
		btnReturn = (Button)findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(this.returnListener);
		// Loads the current values as soon as the views are bound.
		getUserDutyBuy();
	}
	

	/**
	 * 获取责任购彩信息
	 */
	private void getUserDutyBuy() {
    	 final MyProgressDialog pd = new MyProgressDialog(this);
        pd.setMessage("正在获取责任购彩金额");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Thread thread = new Thread() {
            @Override
            public void run() {
                Message m = new Message();
                try {
                    Looper.prepare();
                    String content = HttpHelp.getDutyBuy();
                    CommonRepInfo cr = JsonParser.commonParser(content);  
                    if (cr.getErrCode() == 0) {
                        m.what = 0;
                        // Both fields are filled before the message is sent, so they are set when
                        // case 0 runs.
                        limitValue = JsonParser.getLimitValue(content);
                        investValue = JsonParser.getInvestValue(content);
                        hShowInfo.sendMessage(m);
                    }
                    else 
                    {
                        m.what = 1;
                        m.obj = cr.getErrMsg();
                        hShowInfo.sendMessage(m);
                    }
                }
                catch(Exception e ) {
                    e.printStackTrace();
                    m.what = 2;
                    m.obj = e;
                    hShowInfo.sendMessage(m);
                }
                // Closes the spinner after the result has been posted, whichever branch ran.
                pd.cancel();
                pd.dismiss();
            }
        };
        thread.start();
        pd.show();
    }
	/**
	 * 设置责任购彩
	 */
	private void setUserDutyBuy(final String limitValue) {
	   final MyProgressDialog pd = new MyProgressDialog(this);
       pd.setMessage("正在设置责任购彩金额");
       pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
       Thread thread = new Thread() {
           @Override
           public void run() {
               Message m = new Message();
               try {
                   Looper.prepare();
                   CommonRepInfo cr = JsonParser.commonParser(HttpHelp.setDutyBuy(limitValue));  
                   if (cr.getErrCode() == 0) {
                       // Code 5 marks a saved limit, kept apart from 0, which formats fetched
                       // values.
                       m.what = 5;
                       hShowInfo.sendMessage(m);
                   }
                   else {
                       m.what = 1;
                       m.obj = cr.getErrMsg();
                       hShowInfo.sendMessage(m);
                   }
               }
               catch(Exception e ) {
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
	//事件处理
	private Handler hShowInfo=new Handler()
	{
		@Override
		public void handleMessage(Message m) 
		{
			switch(m.what)
			{
				//错误信息
				case 1:
					Toast.makeText(DutyBuyActivity.this,(String)m.obj,Toast.LENGTH_LONG).show();
				  	break;
				//异常
				case 2:
				  	NetTool.exceptionDeal(DutyBuyActivity.this, (Exception)m.obj,true);
					break;
				//正确
				case 0:
					// The string 0 means no limit is set. Any other value drops its last two
					// characters, e.g. 5000 shows as 50元.
					if(limitValue.equals("0"))
					{
						tvDi.setText(R.string.j_duty_no_limit);
					}
					else
					{
						tvDi.setText(limitValue.substring(0,limitValue.length()-2)+"元");
					}
					
					if(investValue.equals("0"))
					{
						tvBuy.setText("0元");
					}
					else
					{
						tvBuy.setText(investValue.substring(0,investValue.length()-2)+"元");
					}
					break;
				// Reached only from setUserDutyBuy; closes the screen after the toast.
				case 5:
					Toast.makeText(DutyBuyActivity.this, R.string.j_duty_set_success, Toast.LENGTH_LONG).show();
					finish();
					break;
				
			}
			
		}
	};


	/**
	 * 提交监听
	 */
	private View.OnClickListener submitListener=new View.OnClickListener()
	{
	  @Override
	  public void onClick(View view) 
	  {
		  String limitValue = etLimit.getText().toString();
		  // An empty field is refused here; any other text is sent as typed.
		  if(limitValue.isEmpty()) {
		      Toast.makeText(DutyBuyActivity.this,"限额不能为空", Toast.LENGTH_LONG).show();
		  }
		  else {
		      // Appends two zeros to match the server's form, e.g. 50 is sent as 5000, which case
		      // 0 would show again as 50元.
		      setUserDutyBuy(limitValue + "00");
		  }
	  }
	};
	/**
	 * 返回监听
	 */
	private View.OnClickListener returnListener=new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			finish();
		}
	};
	@Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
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
