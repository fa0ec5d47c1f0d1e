/*
 * 替身：应用后台服务器的一个应答。Backend 把它包成
 * {"message":{"header":{...},"body":{"oelement":{...},"elements":{"element":...}}}}，
 * errorcode/errormsg 同时写进 message.header 与 body.oelement。
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

public class Reply {
	public int errorcode;
	public String errormsg = "成功";
	public JSONObject oelement = new JSONObject();
	/** elements.element 的记录（数组） */
	public JSONArray elements = new JSONArray();
	/** 不为 null 时 elements.element 发这一个对象而不是数组（10009、12009 的解析只认对象） */
	public JSONObject element;
	/** 并入 message.header 的附加字段 */
	public JSONObject header = new JSONObject();
	/** 要下发的会话 Cookie（SID 的值），只由登录设置 */
	String cookie;

	public static Reply ok() {
		return new Reply();
	}

	public static Reply ok(String msg) {
		Reply r = new Reply();
		r.errormsg = msg;
		return r;
	}

	public static Reply error(int code, String msg) {
		Reply r = new Reply();
		r.errorcode = code;
		r.errormsg = msg;
		return r;
	}
}
