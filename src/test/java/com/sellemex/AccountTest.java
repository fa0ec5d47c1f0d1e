/*
 * Runs each account job end to end from the screens a user would tap, checking both what the
 * screens show and what the backend then holds. The static helpers here, also used by
 * AccountRulesTest, type into fields, tap and collect the next Intent, wait for toasts and
 * dialogs, and hand a finished screen's result back to the one that opened it. Money on the
 * backend is in hundredths of a yuan: setBalance 2550 shows as 25.50.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellemex.activity.MainGroupActivity;
import com.sellemex.activity.login.ForgetPasswordActivity;
import com.sellemex.activity.login.LoginActivity;
import com.sellemex.activity.login.RegisterActivity;
import com.sellemex.activity.login.RegisterSuccessActivity;
import com.sellemex.activity.user.BindBankActivity;
import com.sellemex.activity.user.BindPhoneActivity;
import com.sellemex.activity.user.BindUserInfoActivity;
import com.sellemex.activity.user.DutyBuyActivity;
import com.sellemex.activity.user.PhoneModifyActivity;
import com.sellemex.activity.user.PwdModifyActivity;
import com.sellemex.activity.user.SafePwdModifyActivity;
import com.sellemex.activity.user.SaleActivity;
import com.sellemex.activity.user.UserInfoActivity;
import com.sellemex.activity.user.UserMainActivity;
import com.sellemex.activity.user.give.give.pojo.GiveInfo;
import com.sellemex.activity.user.give.give.pojo.PhoneInfo;
import com.sellemex.json.JsonParser;
import com.sellemex.net.HttpHelp;
import com.sellemex.net.NetConstant;
import com.sellemex.uitl.RWSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, from the screens the app opens, against the server replacement. */
public class AccountTest extends AppTest {

	/**
	 * Replaces the field's whole text, so typing into the same field again overwrites rather than
	 * appends.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}


	/** Taps the view and returns the Intent the screen then sends. */
	static Intent tap(Activity a, int id) {
		// Empties the queue of Intents started earlier, so the one returned belongs to this tap.
		while (shadowOf(a).getNextStartedActivity() != null) {
		}
		a.findViewById(id).performClick();
		return nextIntent(a);
	}

	/** Waits for a toast with this text. */
	static void toast(String text) {
		// Only the latest toast is compared; resetting after a match means the same text later has
		// to come from a new toast.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/**
	 * The file AppTest.login writes phonenum and password to; a fresh wrapper is made on each
	 * call.
	 */
	static RWSharedPreferences prefs() {
		return new RWSharedPreferences(RuntimeEnvironment.getApplication(), "addInfo");
	}

	static <T extends Activity> T screen(Class<T> cls) {
		return open(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The result the finished screen hands back, delivered as the system does (request code 0). */
	static void result(Activity to, Activity from) {
		// Waits for from to finish so its result code and Intent are final before they are handed
		// over.
		waitUntil(from::isFinishing);
		shadowOf(to).callOnActivityResult(0, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	static Activity tab(MainGroupActivity main, int i) {
		// Clicks the tab through the static tab host, then idles so the group has switched
		// activity before the current one is read.
		MainGroupActivity.mTabHost.getTabWidget().getChildTabViewAt(i).performClick();
		idle();
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** The text of the BaseDialog that comes up next, waiting for it. */
	static String dialogText() {
		// Waits until the latest dialog has the BaseDialog message view, so a dialog of another
		// layout does not count.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.zfb_text_alert) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.zfb_text_alert)).getText().toString();
	}

	/**
	 * Both parse the raw JSON reply with the app's parser; code 0 is what the successful calls
	 * below return.
	 */
	static int code(String reply) throws Exception {
		return JsonParser.commonParser(reply).getErrCode();
	}

	static String message(String reply) throws Exception {
		return JsonParser.commonParser(reply).getErrMsg();
	}

	/**
	 * Registers from the buy-hall tab with the SMS code the backend recorded, then repeats
	 * registration with the server stopped before the login that follows it.
	 */
	@Test
	public void registerFromBuyHallWithSmsCode() throws Exception {
		String phone = "13300000001";
		NetConstant.isLogin = false;
		MainGroupActivity main = launch();
		RegisterActivity reg = open(tap(tab(main, 0), R.id.join_top_back_btn));
		type(reg, R.id.register_username_edit, phone);
		reg.findViewById(R.id.register_button_yanzheng).performClick();
		waitUntil(() -> backend.lastSms(phone) != null);
		type(reg, R.id.register_confirm_yanzheng_edit, backend.lastSms(phone));
		// registration sends the password trimmed, and so does the login after it
		type(reg, R.id.register_password_edit, "abc123 ");
		type(reg, R.id.register_confirm_password_edit, "abc123 ");
		Intent next = tap(reg, R.id.register_button_);
		assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(backend.hasUser(phone));
		assertTrue(NetConstant.isLogin);
		assertEquals("abc123", prefs().getStringValue("password"));
		assertFalse(prefs().getStringValue("uid").isEmpty());
		// The success Intent is opened as a screen only to read its message.
		assertEquals("用户" + phone + "注册成功！", text(open(next), R.id.zfb_text_alert));

		// the login after a registration finds no server: the screen says so
		NetConstant.isLogin = false;
		RegisterActivity cut = screen(RegisterActivity.class);
		type(cut, R.id.register_username_edit, "13300000011");
		cut.findViewById(R.id.register_button_yanzheng).performClick();
		waitUntil(() -> backend.lastSms("13300000011") != null);
		type(cut, R.id.register_confirm_yanzheng_edit, backend.lastSms("13300000011"));
		type(cut, R.id.register_password_edit, "abc123");
		type(cut, R.id.register_confirm_password_edit, "abc123");
		// Cleared so no earlier toast can satisfy the wait below.
		ShadowToast.reset();
		int port = backend.port();
		try {
			cut.findViewById(R.id.register_button_).performClick();
			// posted returns once the registration reply is queued, without running it; stopping
			// the server at that point lets registration finish while its login meets no server.
			posted();
			backend.stop();
			toast(cut.getString(R.string.j_conn_refuse));
			assertFalse(NetConstant.isLogin);
		} finally {
			// Restarted on the same port even on failure, since HttpHelp keeps that address for
			// the rest of the class.
			backend = server.Backend.start(port);
		}
	}

	/**
	 * Logs in from the user tab: a wrong password is refused, the right one with a trailing space
	 * works, and the user tab then shows the account.
	 */
	@Test
	public void loginFromUserTabOpensUserCentre() {
		String phone = "13300000002";
		backend.addUser(phone, "secret1");
		backend.setBalance(phone, 2550);
		NetConstant.isLogin = false;
		MainGroupActivity main = launch();
		Activity user = tab(main, 3);
		assertEquals(View.VISIBLE, user.findViewById(R.id.llLogin).getVisibility());
		LoginActivity login = open(tap(user, R.id.tvLogin));
		type(login, R.id.phoneNum_edit, phone);
		type(login, R.id.password_edit, "secret9");
		login.findViewById(R.id.login_button).performClick();
		toast("用户名或密码错误");
		assertFalse(NetConstant.isLogin);
		// saved as it was sent, trimmed
		type(login, R.id.password_edit, "secret1 ");
		login.findViewById(R.id.login_button).performClick();
		// Success closes the login screen; the saved values are checked only after that.
		waitUntil(login::isFinishing);
		assertTrue(NetConstant.isLogin);
		assertEquals(phone, prefs().getStringValue("phonenum"));
		assertEquals("secret1", prefs().getStringValue("password"));
		assertEquals("0", prefs().getStringValue("isagent"));
		assertFalse(prefs().getStringValue("uid").isEmpty());
		// the user tab resumes (its group's resume goes to the tab shown)
		tab(main, 4);
		tab(main, 3);
		assertEquals(View.VISIBLE, user.findViewById(R.id.llUserInfo).getVisibility());
		// Polled, as the balance arrives after the resume; 2550 hundredths / 100 = 25.50.
		waitUntil(() -> text(user, R.id.tvBalance).equals("余额:25.50元"));
		assertEquals("欢迎您:" + phone, text(user, R.id.tvName));
	}

	/**
	 * Saved phone and password alone make the launch log in, with no screen touched.
	 */
	@Test
	public void savedUserIsLoggedInAtLaunch() {
		String phone = "13300000003";
		backend.addUser(phone, "secret1");
		backend.setBalance(phone, 700);
		prefs().putStringValue("phonenum", phone);
		prefs().putStringValue("password", "secret1");
		NetConstant.isLogin = false;
		MainGroupActivity main = launch();
		waitUntil(() -> NetConstant.isLogin);
		Activity user = tab(main, 3);
		// Logged in, the login panel is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, user.findViewById(R.id.llLogin).getVisibility());
		assertEquals(View.VISIBLE, user.findViewById(R.id.llUserInfo).getVisibility());
		waitUntil(() -> text(user, R.id.tvBalance).equals("余额:7.00元"));
	}

	/**
	 * The more tab's first row logs out after a confirmation dialog, clearing the flag and the
	 * saved password.
	 */
	@Test
	public void logoutFromMoreTabAsksThenUserTabWantsLogin() {
		String phone = "13300000004";
		login(phone, "secret1");
		MainGroupActivity main = launch();
		Activity more = tab(main, 4);
		ListView list = more.findViewById(R.id.base_list_listview);
		list.performItemClick(null, 0, 0);
		assertEquals("温馨提示", dialogTitle());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertFalse(NetConstant.isLogin);
		// A missing key also reads as "", so this holds whether the password was blanked or
		// removed.
		assertEquals("", prefs().getStringValue("password"));
		Activity user = tab(main, 3);
		assertEquals(View.VISIBLE, user.findViewById(R.id.llLogin).getVisibility());
		// Logged out, the info row leads to login; logged in, it opens the user info screen.
		assertEquals(LoginActivity.class.getName(), tap(user, R.id.rlInfo).getComponent().getClassName());
	}

	/**
	 * Resets a forgotten password through its phone and SMS-code steps, then shows the old
	 * password refused and the new one accepted.
	 */
	@Test
	public void forgottenPasswordIsResetWithSmsCode() {
		String phone = "13300000005";
		backend.addUser(phone, "secret1");
		NetConstant.isLogin = false;
		LoginActivity login = screen(LoginActivity.class);
		ForgetPasswordActivity f = open(tap(login, R.id.login_button_password));
		type(f, R.id.forget_password_edit_name, phone);
		f.findViewById(R.id.forget_password_btn).performClick();
		waitUntil(() -> f.findViewById(R.id.forget_code_tishi) != null);
		// The hint shows only the last four digits of the phone.
		assertEquals("系统已向您的手机*****0005发送了一条短信验证码，请注意查收", text(f, R.id.forget_code_tishi));
		type(f, R.id.forget_password_edit_name, backend.lastSms(phone));
		f.findViewById(R.id.forget_password_btn).performClick();
		waitUntil(() -> f.findViewById(R.id.forget_password_edit_phone) != null);
		type(f, R.id.forget_password_edit_name, "newpass1");
		type(f, R.id.forget_password_edit_phone, "newpass1");
		f.findViewById(R.id.forget_password_btn).performClick();
		toast("修改密码成功");
		assertTrue(f.isFinishing());

		// The login screen stayed open beneath the reset screen and is used again.
		type(login, R.id.phoneNum_edit, phone);
		type(login, R.id.password_edit, "secret1");
		login.findViewById(R.id.login_button).performClick();
		toast("用户名或密码错误");
		type(login, R.id.password_edit, "newpass1");
		login.findViewById(R.id.login_button).performClick();
		waitUntil(login::isFinishing);
		assertTrue(NetConstant.isLogin);
	}

	/**
	 * Each refresh tap fetches the balance again: 12345 shows as 123.45, then 800 as 8.00.
	 */
	@Test
	public void userCentreShowsBalanceAndRefreshes() {
		String phone = "13300000006";
		login(phone, "secret1");
		backend.setBalance(phone, 12345);
		UserMainActivity user = screen(UserMainActivity.class);
		user.findViewById(R.id.user_progressbar_btn).performClick();
		waitUntil(() -> text(user, R.id.tvBalance).equals("余额:123.45元"));
		assertEquals("欢迎您:" + phone, text(user, R.id.tvName));
		backend.setBalance(phone, 800);
		user.findViewById(R.id.user_progressbar_btn).performClick();
		waitUntil(() -> text(user, R.id.tvBalance).equals("余额:8.00元"));
	}

	/**
	 * Binds name and ID, a phone, a new phone and a bank card, checking after each that the info
	 * screen shows what the backend now holds.
	 */
	@Test
	public void userInfoBindsNameBankAndPhone() {
		String phone = "13300000007";
		login(phone, "secret1");
		UserInfoActivity info = open(tap(screen(UserMainActivity.class), R.id.rlInfo));
		assertEquals(phone, text(info, R.id.tvUsernameContent));
		assertEquals("0.00元", text(info, R.id.tvBalanceContent));

		BindUserInfoActivity name = open(tap(info, R.id.btnInfoBind));
		type(name, R.id.etRealName, "张三");
		type(name, R.id.etIdcard, "11010519491231002X");
		name.findViewById(R.id.btnBind).performClick();
		// The screens are separate controllers here, so the result is passed by hand, and the info
		// screen then reloads.
		result(info, name);
		waitUntil(() -> text(info, R.id.tvRealnameContent).equals("张三"));
		assertEquals("11010519491231002X", text(info, R.id.tvIdcardContent));
		assertEquals(View.GONE, info.findViewById(R.id.tvRealnameBind).getVisibility());

		BindPhoneActivity bind = open(tap(info, R.id.btnPhoneBind));
		type(bind, R.id.etPhone, "13300000077");
		bind.findViewById(R.id.btnCode).performClick();
		waitUntil(() -> backend.lastSms("13300000077") != null);
		type(bind, R.id.etCode, backend.lastSms("13300000077"));
		bind.findViewById(R.id.btnBind).performClick();
		result(info, bind);
		waitUntil(() -> text(info, R.id.tvPhoneContent).equals("13300000077"));
		assertEquals("修改", text(info, R.id.tvPhoneBind));

		BindPhoneActivity bound = open(tap(info, R.id.btnPhoneBind));
		// Opened again with a phone bound, the screen masks it to six stars and the last four
		// digits.
		waitUntil(() -> text(bound, R.id.tvPhoneContent).equals("******0077"));
		PhoneModifyActivity change = open(tap(bound, R.id.btnModify));
		type(change, R.id.etOldPhone, "13300000077");
		type(change, R.id.etNewPhone, "13300000078");
		change.findViewById(R.id.btnCode).performClick();
		waitUntil(() -> backend.lastSms("13300000078") != null);
		type(change, R.id.etCode, backend.lastSms("13300000078"));
		change.findViewById(R.id.btnBind).performClick();
		result(bound, change);
		// No wait: the masked new number is already set once the handed-back result has been
		// processed.
		assertEquals("******0078", text(bound, R.id.tvPhoneContent));
		// back on 我的信息: the new number
		bound.findViewById(R.id.btnReturn).performClick();
		result(info, bound);
		waitUntil(() -> text(info, R.id.tvPhoneContent).equals("13300000078"));

		BindBankActivity bank = open(tap(info, R.id.btnBankBind));
		Spinner province = bank.findViewById(R.id.sProvince);
		// Position 1 is the second province; idle lets the selection listener refill the city
		// spinner.
		province.setSelection(1);
		idle();
		Spinner city = bank.findViewById(R.id.sCity);
		assertEquals(bank.getResources().getStringArray(R.array.sh)[0], city.getSelectedItem());
		// The bank stays at its default choice and is read back for comparison with the info
		// screen.
		String bankName = ((Spinner) bank.findViewById(R.id.sBank)).getSelectedItem().toString();
		type(bank, R.id.etAddr, "人民路1号");
		type(bank, R.id.etCard, "6222020200112233445");
		bank.findViewById(R.id.btnBind).performClick();
		result(info, bank);
		waitUntil(() -> text(info, R.id.tvBankCardContent).equals("6222020200112233445"));
		assertEquals(bankName, text(info, R.id.tvBankContent));

		BindBankActivity again = open(tap(info, R.id.btnBankBind));
		waitUntil(() -> again.findViewById(R.id.rlInfo).getVisibility() == View.VISIBLE);
		// Bank, province, city and address are joined with | on one line.
		assertEquals(bankName + "|" + province.getSelectedItem() + "|" + city.getSelectedItem() + "|人民路1号",
				text(again, R.id.tvAddrInfoContent));
	}

	/**
	 * Changes the login password, then the safe password, whose starting value is the login
	 * password, and checks both with direct HttpHelp calls.
	 */
	@Test
	public void loginAndSafePasswordsAreChanged() throws Exception {
		String phone = "13300000008";
		login(phone, "secret1");
		UserMainActivity user = screen(UserMainActivity.class);
		PwdModifyActivity pwd = open(tap(user, R.id.rlPm));
		type(pwd, R.id.etOldPwd, "secret1");
		type(pwd, R.id.etNewPwd, "secret2");
		type(pwd, R.id.etConfirmPwd, "secret2");
		pwd.findViewById(R.id.btnModify).performClick();
		toast("修改成功");
		assertTrue(pwd.isFinishing());

		SafePwdModifyActivity safe = open(tap(user, R.id.rlSafePm));
		type(safe, R.id.etOldPwd, "secret1");
		type(safe, R.id.etNewPwd, "safe123");
		type(safe, R.id.etConfirmPwd, "safe123");
		safe.findViewById(R.id.btnModify).performClick();
		toast("修改成功");
		assertTrue(safe.isFinishing());

		// Direct calls skip the screens; code 0 shows the backend took the new login and safe
		// passwords.
		assertEquals(0, code(HttpHelp.login(phone, "secret2")));
		assertEquals(0, code(HttpHelp.modifySafePwd("safe123", "safe123")));
	}

	/**
	 * Sets a daily limit of 8 yuan with 6 already spent, then checks which purchases the backend
	 * refuses.
	 */
	@Test
	public void spendingLimitIsShownAndSet() throws Exception {
		String phone = "13300000009";
		login(phone, "secret1");
		// 1000 hundredths is 10 yuan; the 600 debited as a bet counts as 6 yuan bought today.
		backend.setBalance(phone, 1000);
		backend.debit(phone, 600, server.Backend.T_BET, "投注");
		UserMainActivity user = screen(UserMainActivity.class);
		DutyBuyActivity duty = open(tap(user, R.id.rlDb));
		waitUntil(() -> text(duty, R.id.tvDiContent).equals("不限制"));
		assertEquals("6元", text(duty, R.id.tvBuyContent));
		type(duty, R.id.etLimit, "8");
		duty.findViewById(R.id.btnSubmit).performClick();
		toast("限额设置成功");
		assertTrue(duty.isFinishing());
		DutyBuyActivity again = open(tap(user, R.id.rlDb));
		waitUntil(() -> text(again, R.id.tvDiContent).equals("8元"));

		// 6 of 8 yuan bought today: a 4 yuan bet, join or gift is refused, a 2 yuan bet goes through
		String over = "超过每日购彩限额8元";
		// 6 + 4 = 10 yuan is over 8, so the reply carries the limit message.
		assertEquals(over, message(HttpHelp.createPlanOrChannel(RecordsTest.plan("118", "0", 1, "010203040506|07",
				"010203040506|08"))));
		// 400 hundredths, again 4 yuan.
		assertEquals(over, message(HttpHelp.joinPlan(GroupBuyTest.planOf("100").getSerialId(), 400)));
		GiveInfo gift = new GiveInfo();
		List<PhoneInfo> to = new ArrayList<PhoneInfo>();
		for (String number : new String[] { "13800001111", "13800001112" }) {
			to.add(new PhoneInfo());
			to.get(to.size() - 1).setPhone(number);
		}
		gift.setPhoneInfos(to);
		gift.setSctype("2");
		gift.setParam(RecordsTest.plan("118", "0", 1, "010203040506|07", "010203040506|08"));
		assertEquals(over, message(HttpHelp.giveTicketNet(gift)));
		// Refusals take nothing: 1000 - 600 = 400 is left.
		assertEquals(400, backend.balance(phone));
		RecordsTest.ssq(1);
		// 6 + 2 = 8 equals the limit and is allowed, taking 200 more.
		assertEquals(200, backend.balance(phone));
	}

	/**
	 * An unknown draw code is refused; a known one credits its prize, which the user centre shows
	 * after a resume.
	 */
	@Test
	public void drawCodeCreditsItsPrize() {
		String phone = "13300000010";
		login(phone, "secret1");
		// Kept as a controller so the centre can be paused and resumed below.
		ActivityController<UserMainActivity> centre = Robolectric.buildActivity(UserMainActivity.class).setup();
		UserMainActivity user = centre.get();
		waitUntil(() -> text(user, R.id.tvBalance).equals("余额:0.00元"));
		SaleActivity sale = open(tap(user, R.id.rlSale));
		type(sale, R.id.etOldPwd, "123456");
		sale.findViewById(R.id.btnModify).performClick();
		toast("抽奖号不存在");
		type(sale, R.id.etOldPwd, "880002");
		sale.findViewById(R.id.btnModify).performClick();
		assertEquals("中奖金额10.0元", dialogText());
		assertEquals("您中奖了", dialogTitle());
		// 10.0 yuan credited as 1000 hundredths.
		assertEquals(1000, backend.balance(phone));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(sale.isFinishing());
		// back on the user centre: the new balance
		centre.pause().resume();
		waitUntil(() -> text(user, R.id.tvBalance).equals("余额:10.00元"));
	}
}
