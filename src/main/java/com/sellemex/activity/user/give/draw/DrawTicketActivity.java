/*
 * Screen where a user enters a phone number and a code to claim a gifted lottery ticket. The claim
 * button checks that both fields are filled. drawTicket then sends the request on a worker thread
 * while a spinner shows, and posts the outcome to hShowInfo. On success the content switches to a
 * MyDetailView for the returned record, and finish goes back from that view to the form.
 */
package com.sellemex.activity.user.give.draw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sellemex.R;
import com.sellemex.activity.user.give.record.detail.MyDetailView;
import com.sellemex.activity.user.give.record.pojo.RecordItemInfo;
import com.sellemex.custom.MyProgressDialog;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetTool;
import com.umeng.analytics.MobclickAgent;

public class DrawTicketActivity extends Activity {

    private Button btnDraw;
    private Button btnReturn;
    private EditText etPhone, etCode;
    private View drawView, newView;
    MyDetailView myDetailView;
    private RecordItemInfo recordItemInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawView = initView(R.layout.draw_ticket);
        setContentView(drawView);
        findViews();
    }

    public View initView(int viewId) {
        return LayoutInflater.from(this).inflate(viewId, null);
    }

    public void setContentView(View view) {
        newView = view;
        super.setContentView(view);
    }

    /**
     * Both the system Back key and the return button land here. From the detail screen it swaps
     * the form back in, and only from the form does the activity close.
     */
    @Override
    public void finish() {
        if (newView == drawView) {
            super.finish();
        } else if (newView == myDetailView.getView()) {
            setContentView(drawView);
        }
    }

    /**
     * 发现视图
     */
    private void findViews() {
        // The layout's etOldPwd and etNewPwd fields serve as the phone and code inputs, and
        // btnModify serves as the claim button.
        etPhone = (EditText) findViewById(R.id.etOldPwd);
        etCode = (EditText) findViewById(R.id.etNewPwd);

        btnDraw = (Button) findViewById(R.id.btnModify);
        btnDraw.setOnClickListener(drawListener);

        btnReturn = (Button) findViewById(R.id.btnReturn);
        btnReturn.setOnClickListener(returnListener);
    }

    /**
     * 发送领取彩票请求
     */
    private void drawTicket() {
        final MyProgressDialog pd = new MyProgressDialog(this);
        pd.setMessage("正在领取中");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Thread thread = new Thread() {
            public void run() {
                Message m = new Message();
                try {
                    // Gives this thread its own Looper. A new Thread is created on every call, so
                    // prepare is never called twice on the same thread.
                    Looper.prepare();
                    String content = HttpHelp.giveDrawNet(etPhone.getText().toString(),
                            etCode.getText().toString());
                    // Error code 0 means success. Any other code sends the server's message as
                    // message 1, and any thrown Exception is forwarded as message 2.
                    int code = JsonParser.commonParser(content).getErrCode();
                    String errMsg = JsonParser.commonParser(content).getErrMsg();
                    if (code == 0) {
                        // recordItemInfo is written here and read by hShowInfo after the message
                        // arrives, so it must be set before sendMessage.
                        recordItemInfo = JsonParser.getDrawParser(content);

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
                // This is reached after success, an error code or a caught exception, so the
                // spinner closes in each of these outcomes.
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
        // Paired with MobclickAgent.onResume so the analytics library records when this screen is
        // shown and hidden.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 领取按钮点击监听
     */
    private View.OnClickListener drawListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (NetTool.isEmpty(etPhone.getText().toString())) {
                Toast.makeText(DrawTicketActivity.this, R.string.phone_number_hint, Toast.LENGTH_LONG).show();
                return;
            }
            if (NetTool.isEmpty(etCode.getText().toString())) {
                Toast.makeText(DrawTicketActivity.this, R.string.j_enter_phone_code, Toast.LENGTH_LONG)
                        .show();
                return;
            }
            drawTicket();
        }
    };
    /**
     * 返回按钮点击监听
     */
    private View.OnClickListener returnListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * 接收领取请求返回的信息
     */
    private Handler hShowInfo = new Handler() {
        // hShowInfo is created on the main thread with the default constructor, so handleMessage
        // runs there and may change views.
        public void handleMessage(Message m) {
            switch (m.what) {
            case 0:
                Toast.makeText(DrawTicketActivity.this, "用户领取彩票成功", Toast.LENGTH_LONG).show();
                myDetailView = new MyDetailView(DrawTicketActivity.this, recordItemInfo);
                // Going through the override records the detail view in newView, which finish
                // relies on to return to the form.
                setContentView(myDetailView.getView());
                break;
            case 1:
                Toast.makeText(DrawTicketActivity.this, (String) m.obj,
                        Toast.LENGTH_LONG).show();
                break;
            case 2:
                NetTool.exceptionDeal(DrawTicketActivity.this, (Exception) m.obj, false);
                break;
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }
}
