/*
 * Moves a result code and message onto the handler's thread: handleMsg packs them in a Bundle
 * under what RUYICAIHANDLER, and handleMessage calls the HandlerMsg callback on code zero or shows
 * the message as a short toast otherwise.
 */
package com.sellemex.custom.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class MyHandler extends Handler {
	public static final int RUYICAIHANDLER = 1;
	HandlerMsg handlerMsg;
	Context context;
	public MyHandler(HandlerMsg handlerMsg,Context context) {
		this.handlerMsg = handlerMsg;
		this.context = context;
	}

	@Override  
	public void handleMessage(Message msg) {  
		int error_code = msg.getData().getInt("error_code");
		String message = msg.getData().getString("message");

		switch (msg.what) {
		case RUYICAIHANDLER:
			if (error_code == 0) {
				handlerMsg.errorCode_0000();
			}else {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();	
			}
			break;

		default:
			break;
		}
	}

	public void handleMsg(int error_code,String message) {
		// A null message becomes empty so the toast always gets a string.
		if (message == null) {
			message = "";
		}
		Bundle bl = new Bundle(); 
		bl.putInt("error_code", error_code);
		bl.putString("message", message);
		Message msg = obtainMessage();
		msg.setData(bl);
		msg.what = RUYICAIHANDLER;
		sendMessage(msg);
	}

}
