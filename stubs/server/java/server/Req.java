/*
 * 替身：应用后台服务器的一个请求（HttpHelp 发来的 header 与 element）。
 */
package server;

import org.json.JSONObject;

public class Req {
	/** header.transactiontype */
	public String type;
	public JSONObject header;
	/** 请求的 element；请求里没有时为空对象 */
	public JSONObject element;
	/** 会话（Cookie SID）对应的用户手机号，未登录为 null */
	public String user;
}
