/*
 * Shows one piece of web content full screen. getInfo reads the "title" and "webId" extras from
 * the launching intent, then initView wires the back button, sets the header text and loads webId
 * into a WebView with JavaScript and zoom controls on. SystemInfoActivity starts this screen with
 * those two extras.
 */
package com.sellemex.activity.more.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.sellemex.R;
import com.umeng.analytics.MobclickAgent;

public class InfoDetailActivity extends Activity {

    private String title = "";
    private String webId = "";
    
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_info_detail_webview);  
        
        getInfo();
 
    }  
    
    @Override
    protected void onStop() {
    	super.onStop();
    }
    
    private void getInfo(){
    	
    	Intent intent = getIntent();
    	if(intent != null){
    		// getStringExtra returns null when an extra is absent, so title and webId can become
    		// null here even though both fields start as empty strings.
    		title = intent.getStringExtra("title");
    		webId = intent.getStringExtra("webId");
    	}
		
		initView(title, webId);
    }
    
    private void initView(String title, String webId){
    	
        initBackBtn();
        
        setTopTitle(title);
        
    	initWebView(webId);

    }
    
    public void initWebView(String webId){
    	WebView webView = (WebView) findViewById(R.id.ruyipackage_webview);  
        webView.getSettings().setJavaScriptEnabled(true);  
        webView.getSettings().setBuiltInZoomControls(true);  
         // Despite its name, webId goes straight to loadUrl, so the caller must put a full URL in
         // the "webId" extra.
         webView.loadUrl(webId);  
    }
    
    public void setTopTitle(String title){
    	TextView textTitle = (TextView) findViewById(R.id.ruyicai_icon_text);
        
    	textTitle.setText(title);
    }
    
    private void initBackBtn() {
        Button backBtn = (Button) findViewById(R.id.join_top_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });

    }
    
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
