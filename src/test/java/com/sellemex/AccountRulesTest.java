/*
 * Feeds each account screen invalid input and checks the toast, dialog or backend state that
 * follows. The helpers imported from AccountTest set field text, tap, and wait for a toast that
 * they then clear, so toasts must be awaited in the order the screen shows them. The backend from
 * AppTest holds the users and the SMS codes sent.
 */
package com.sellemex;

import static com.sellemex.AccountTest.dialogText;
import static com.sellemex.AccountTest.screen;
import static com.sellemex.AccountTest.tap;
import static com.sellemex.AccountTest.toast;
import static com.sellemex.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sellemex.activity.login.ForgetPasswordActivity;
import com.sellemex.activity.login.LoginActivity;
import com.sellemex.activity.login.RegisterActivity;
import com.sellemex.activity.user.BindPhoneActivity;
import com.sellemex.activity.user.BindUserInfoActivity;
import com.sellemex.activity.user.PhoneModifyActivity;
import com.sellemex.activity.user.PwdModifyActivity;
import com.sellemex.activity.user.SafePwdModifyActivity;
import com.sellemex.net.NetConstant;

import org.junit.Test;

/** The account screens' own field checks, and the replacement's error replies as they show them. */
public class AccountRulesTest extends AppTest {

	/**
	 * Clicks without clearing earlier started Intents or waiting, unlike tap; what follows is read
	 * through toast, waitUntil or the backend.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Each typed correction lets the next check be reached: missing phone, short password,
	 * mismatch, protocol box, missing code, then the server's own refusals.
	 */
	@Test
	public void registerRefusesIncompleteFormsAndWrongCodes() {
		String phone = "13300000101";
		backend.addUser("13300000102", "secret1");
		RegisterActivity reg = screen(RegisterActivity.class);
		click(reg, R.id.register_button_yanzheng);
		toast("请您先输入手机号");
		click(reg, R.id.register_button_);
		toast("请输入手机号");
		type(reg, R.id.register_username_edit, phone);
		type(reg, R.id.register_password_edit, "abc12");
		click(reg, R.id.register_button_);
		toast("密码必须为6~16位！");
		type(reg, R.id.register_password_edit, "abc123");
		type(reg, R.id.register_confirm_password_edit, "abc124");
		click(reg, R.id.register_button_);
		toast("两次密码输入不同！");
		type(reg, R.id.register_confirm_password_edit, "abc123");
		// One click clears the protocol box, which starts ticked, to reach its message; the second
		// click ticks it again.
		click(reg, R.id.user_register_check_protocol);
		click(reg, R.id.register_button_);
		toast("请勾选服务协议再注册！");
		click(reg, R.id.user_register_check_protocol);
		click(reg, R.id.register_button_);
		toast("请输入验证码");
		// The code tap with no phone sent nothing, so this phone has no code.
		assertNull(backend.lastSms(phone));
		// the replacement's answers: a code that was never sent, a phone already registered
		type(reg, R.id.register_confirm_yanzheng_edit, "123456");
		click(reg, R.id.register_button_);
		toast("验证码错误");
		// The wrong code stopped registration before any user was created.
		assertFalse(backend.hasUser(phone));
		type(reg, R.id.register_username_edit, "13300000102");
		click(reg, R.id.register_button_yanzheng);
		toast("该手机号已注册");
		assertFalse(reg.isFinishing());
	}

	/**
	 * An unknown prize code changes only the success dialog: the user is still created and logged
	 * in.
	 */
	@Test
	public void unknownPrizeCodeAtRegisterStillRegisters() {
		String phone = "13300000103";
		NetConstant.isLogin = false;
		RegisterActivity reg = screen(RegisterActivity.class);
		type(reg, R.id.register_username_edit, phone);
		click(reg, R.id.register_button_yanzheng);
		waitUntil(() -> backend.lastSms(phone) != null);
		type(reg, R.id.register_confirm_yanzheng_edit, backend.lastSms(phone));
		type(reg, R.id.register_password_edit, "abc123");
		type(reg, R.id.register_confirm_password_edit, "abc123");
		type(reg, R.id.register_prize_num_edit, "000000");
		click(reg, R.id.register_button_);
		assertEquals("用户注册成功，抽奖号输入错误，您可以到账户中心重新抽奖", dialogText());
		assertEquals("温馨提示", dialogTitle());
		assertTrue(backend.hasUser(phone));
		assertTrue(NetConstant.isLogin);
	}

	@Test
	public void loginChecksFieldsAndOffersRegister() {
		NetConstant.isLogin = false;
		LoginActivity login = screen(LoginActivity.class);
		click(login, R.id.login_button);
		toast("用户名不能为空！");
		type(login, R.id.phoneNum_edit, "13300000104");
		// Five characters here and seventeen below both give the length message, bracketing the
		// accepted 6 to 16.
		type(login, R.id.password_edit, "abc12");
		click(login, R.id.login_button);
		toast("密码必须为6~16位！");
		type(login, R.id.password_edit, "abcdefghijklmnopq");
		click(login, R.id.login_button);
		toast("密码必须为6~16位！");
		// Tapping register both sends the RegisterActivity Intent and closes the login screen.
		assertEquals(RegisterActivity.class.getName(),
				tap(login, R.id.join_top_register_btn).getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	/**
	 * One name field and one button serve all three steps, phone, then code, then new password;
	 * the next step's views exist only once the server accepts the current one.
	 */
	@Test
	public void forgottenPasswordStepsRefuseBadInput() {
		String phone = "13300000105";
		backend.addUser(phone, "secret1");
		ForgetPasswordActivity f = screen(ForgetPasswordActivity.class);
		click(f, R.id.forget_password_btn);
		toast("用户名不能为空！");
		type(f, R.id.forget_password_edit_name, "13300000199");
		click(f, R.id.forget_password_btn);
		toast("用户不存在");
		// The code step's hint comes only after a known phone, so it is still absent.
		assertNull(f.findViewById(R.id.forget_code_tishi));

		type(f, R.id.forget_password_edit_name, phone);
		click(f, R.id.forget_password_btn);
		waitUntil(() -> f.findViewById(R.id.forget_code_tishi) != null);
		click(f, R.id.forget_password_btn);
		toast("您输入的验证码不能为空");
		// The leading 1 makes the code one digit longer than the one sent, so it never matches.
		type(f, R.id.forget_password_edit_name, "1" + backend.lastSms(phone));
		click(f, R.id.forget_password_btn);
		toast("验证码错误");
		// A wrong code keeps the screen on the code step, so the confirm field is still absent.
		assertNull(f.findViewById(R.id.forget_password_edit_phone));

		type(f, R.id.forget_password_edit_name, backend.lastSms(phone));
		click(f, R.id.forget_password_btn);
		waitUntil(() -> f.findViewById(R.id.forget_password_edit_phone) != null);
		click(f, R.id.forget_password_btn);
		toast("新密码不能为空！");
		type(f, R.id.forget_password_edit_name, "newpass1");
		click(f, R.id.forget_password_btn);
		toast("重新输入的密码不能为空！");
		// In the last step the field named for a phone holds the repeated password.
		type(f, R.id.forget_password_edit_phone, "newpass2");
		click(f, R.id.forget_password_btn);
		toast("两次输入的密码不一致，请重新输入！");
		assertFalse(f.isFinishing());
	}

	/**
	 * Both password screens check their fields locally, in the order below, and only then does the
	 * server judge the old password.
	 */
	@Test
	public void passwordChangesCheckFieldsAndOldPassword() {
		login("13300000106", "secret1");
		PwdModifyActivity pwd = screen(PwdModifyActivity.class);
		click(pwd, R.id.btnModify);
		toast("请输入原密码");
		type(pwd, R.id.etOldPwd, "secret9");
		click(pwd, R.id.btnModify);
		toast("请输入新密码");
		type(pwd, R.id.etNewPwd, "abc12");
		click(pwd, R.id.btnModify);
		toast("密码必须为6~16位");
		type(pwd, R.id.etNewPwd, "abc123");
		click(pwd, R.id.btnModify);
		toast("请再次输入新密码");
		type(pwd, R.id.etConfirmPwd, "abc124");
		click(pwd, R.id.btnModify);
		toast("两次输入的新密码不一致");
		type(pwd, R.id.etConfirmPwd, "abc123");
		// All local checks pass now; the backend refuses secret9 because this user's password is
		// secret1.
		click(pwd, R.id.btnModify);
		toast("原密码错误");
		assertFalse(pwd.isFinishing());

		// Only the mismatch is tried locally on the safe-password screen before its server
		// refusal.
		SafePwdModifyActivity safe = screen(SafePwdModifyActivity.class);
		type(safe, R.id.etOldPwd, "secret9");
		type(safe, R.id.etNewPwd, "safe123");
		type(safe, R.id.etConfirmPwd, "safe124");
		click(safe, R.id.btnModify);
		toast("两次输入的新密码不一致");
		type(safe, R.id.etConfirmPwd, "safe123");
		click(safe, R.id.btnModify);
		toast("原资金密码错误");
		assertFalse(safe.isFinishing());
	}

	@Test
	public void bindingsRefuseBadIdAndWrongCodes() {
		login("13300000107", "secret1");
		BindUserInfoActivity name = screen(BindUserInfoActivity.class);
		click(name, R.id.btnBind);
		toast("请输入真实姓名");
		type(name, R.id.etRealName, "张三");
		click(name, R.id.btnBind);
		toast("请输入身份证号码");
		// a wrong check digit, then a birthday that can't be
		type(name, R.id.etIdcard, "110105194912310021");
		click(name, R.id.btnBind);
		toast("身份证号码格式不正确");
		// The 15-digit form is checked as well and refused with the same message.
		type(name, R.id.etIdcard, "110105491331002");
		click(name, R.id.btnBind);
		toast("身份证号码格式不正确");
		assertFalse(name.isFinishing());

		BindPhoneActivity bind = screen(BindPhoneActivity.class);
		click(bind, R.id.btnBind);
		toast("请输入手机号码");
		type(bind, R.id.etPhone, "13300000177");
		click(bind, R.id.btnBind);
		toast("请输入验证码");
		click(bind, R.id.btnCode);
		waitUntil(() -> backend.lastSms("13300000177") != null);
		// the code is sent: if it never arrives, the button may ask again
		waitUntil(() -> bind.findViewById(R.id.btnCode).isClickable());
		type(bind, R.id.etCode, "1" + backend.lastSms("13300000177"));
		click(bind, R.id.btnBind);
		toast("验证码错误");
		// A wrong code leaves the code button usable, so a new code can be asked for.
		assertTrue(bind.findViewById(R.id.btnCode).isClickable());
		assertFalse(bind.isFinishing());

		PhoneModifyActivity change = screen(PhoneModifyActivity.class);
		// Both numbers are checked as typed before the server is asked about the old one.
		click(change, R.id.btnCode);
		toast("请输入原手机号码");
		type(change, R.id.etOldPhone, "13300000178");
		click(change, R.id.btnCode);
		toast("请输入新手机号码");
		type(change, R.id.etNewPhone, "13300000179");
		click(change, R.id.btnCode);
		toast("原手机号不正确");
		// The refusal came before any sending, so the new number got no code.
		assertNull(backend.lastSms("13300000179"));
	}
}
