/*
 * Robolectric tests that drive the account screens against AppTestBase's local ApiServer: they
 * type into fields, click, and check toasts, the next started activity and MoneyApp's current
 * user. Checks the screen makes by itself use expectToast; server answers use waitForToast, which
 * runs the looper until the toast appears. The tests rely on the server's seeded accounts,
 * balances and invite code, and some also assert that the typed password never shows up in the
 * log.
 */
package money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.sports.step.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Account screens: log in, register, change password, bind Alipay, activate, sport codes. */
public class AccountTest extends AppTestBase {

	/**
	 * Reads the latest toast right after the click, so it only suits checks the screen makes
	 * without waiting for the server.
	 */
	private void expectToast(Activity activity, int button, String toast) {
		click(activity, button);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void launcherShowsLoginFields() {
		// setup takes the screen through create, start and resume, so the layout and hints are in
		// place.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("请输入手机号", ((EditText) login.findViewById(R.id.login_edit_account)).getHint().toString());
		assertNotNull(login.findViewById(R.id.login_edit_pwd));
	}

	@Test
	public void loginStoresSettingAndUserAndOpensMain() throws Exception {
		LoginActivity login = login("13800000001", "123456");
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("13800000001", app.getCurrentUser().getUsername());
		// 6000 is the setting the server returns at login, kept by MoneyApp.
		assertEquals(6000, app.getSetting().getDownSteps());
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		// Searches every captured log line for the password.
		assertFalse(ShadowLog.getLogs().toString().contains("123456"));
	}

	@Test
	public void loginRefusals() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		expectToast(login, R.id.login_btn_login, "用户名不能为空");
		type(login, R.id.login_edit_account, "13800000001");
		expectToast(login, R.id.login_btn_login, "密码不能为空");
		type(login, R.id.login_edit_pwd, "wrong1");
		click(login, R.id.login_btn_login);
		waitForToast("用户名或密码错误");
		type(login, R.id.login_edit_account, "13800000004");
		type(login, R.id.login_edit_pwd, "123456");
		click(login, R.id.login_btn_login);
		waitForToast("该账号已被锁定");
	}

	@Test
	public void registerFromLoginScreenThenLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_btn_register);
		ZhuceActivity zhuce = next(login, ZhuceActivity.class);
		type(zhuce, R.id.et_dianhua, "13900000009");
		expectToast(zhuce, R.id.bt_getsmscode, "验证码已发送");
		// After a send the SMS button stays disabled.
		assertFalse(zhuce.findViewById(R.id.bt_getsmscode).isEnabled());
		type(zhuce, R.id.et_smscode, "1234");
		type(zhuce, R.id.et_password, "abcdef");
		type(zhuce, R.id.et_password2, "abcdef");
		type(zhuce, R.id.et_yqm, "agent");
		click(zhuce, R.id.bt_zhuce);
		waitForToast("恭喜您!注册成功,请登录");
		assertEquals(LoginActivity.class.getName(), shadowOf(zhuce).getNextStartedActivity().getComponent().getClassName());
		login("13900000009", "abcdef");
		// Registering with invite code "agent" makes user 1 the new user's first upper, and the
		// user gets a 5-character invite code.
		assertEquals(1, app.getCurrentUser().getUpperOneId());
		assertEquals(5, app.getCurrentUser().getInviteCode().length());
		assertFalse(ShadowLog.getLogs().toString().contains("abcdef"));
	}

	@Test
	public void closedRegisterScreenHearsNoSmsEvents() {
		ActivityController<ZhuceActivity> closed = Robolectric.buildActivity(ZhuceActivity.class).setup();
		type(closed.get(), R.id.et_dianhua, "13900000009");
		int before = ShadowToast.shownToastCount();
		click(closed.get(), R.id.bt_getsmscode);
		int perRequest = ShadowToast.shownToastCount() - before;
		closed.destroy();
		ZhuceActivity zhuce = Robolectric.buildActivity(ZhuceActivity.class).setup().get();
		type(zhuce, R.id.et_dianhua, "13900000009");
		before = ShadowToast.shownToastCount();
		click(zhuce, R.id.bt_getsmscode);
		assertEquals(perRequest, ShadowToast.shownToastCount() - before);
	}

	@Test
	public void registerValidation() throws Exception {
		ZhuceActivity zhuce = Robolectric.buildActivity(ZhuceActivity.class).setup().get();
		expectToast(zhuce, R.id.bt_getsmscode, "手机号码不能为空");
		type(zhuce, R.id.et_dianhua, "1390000000");
		expectToast(zhuce, R.id.bt_getsmscode, "请正确输入手机号码");
		expectToast(zhuce, R.id.bt_zhuce, "请输入11位手机号");
		type(zhuce, R.id.et_dianhua, "");
		expectToast(zhuce, R.id.bt_zhuce, "请输入手机号码");
		type(zhuce, R.id.et_dianhua, "13800000002");
		type(zhuce, R.id.et_smscode, "123");
		expectToast(zhuce, R.id.bt_zhuce, "请输入手机验证码.");
		type(zhuce, R.id.et_smscode, "1234");
		type(zhuce, R.id.et_yqm, "AGEN");
		expectToast(zhuce, R.id.bt_zhuce, "请正确输入邀请码.");
		type(zhuce, R.id.et_yqm, "agent");
		type(zhuce, R.id.et_password, "abcde");
		expectToast(zhuce, R.id.bt_zhuce, "密码长度不得少于6位");
		type(zhuce, R.id.et_password, "abcdef");
		type(zhuce, R.id.et_password2, "abcdeg");
		expectToast(zhuce, R.id.bt_zhuce, "两次输入密码不一致");
		type(zhuce, R.id.et_password2, "abcdef");
		click(zhuce, R.id.bt_zhuce);
		waitForToast("该手机号已注册");
		type(zhuce, R.id.et_dianhua, "13900000008");
		type(zhuce, R.id.et_yqm, "ZZZZZ");
		click(zhuce, R.id.bt_zhuce);
		waitForToast("邀请码不存在");
	}

	@Test
	public void changePassword() throws Exception {
		login("13800000002", "123456");
		UpdatepwdActivity pwd = Robolectric.buildActivity(UpdatepwdActivity.class).setup().get();
		assertEquals("13800000002", text(pwd, R.id.tv_pwd_username));
		type(pwd, R.id.et_pwd_password, "12345");
		expectToast(pwd, R.id.bt_pwd_zhuce, "密码长度不能低于6位");
		type(pwd, R.id.et_pwd_password, "654321");
		type(pwd, R.id.et_pwd_password2, "654320");
		expectToast(pwd, R.id.bt_pwd_zhuce, "两次新密码输入不一致");
		type(pwd, R.id.et_pwd_password2, "654321");
		type(pwd, R.id.et_pwd_oldpassword, "111111");
		expectToast(pwd, R.id.bt_pwd_zhuce, "旧密码错误");
		type(pwd, R.id.et_pwd_oldpassword, "123456");
		click(pwd, R.id.bt_pwd_zhuce);
		waitForToast("密码修改成功");
		type(pwd, R.id.et_pwd_oldpassword, "654321");
		type(pwd, R.id.et_pwd_password, "abc+123");
		type(pwd, R.id.et_pwd_password2, "abc+123");
		click(pwd, R.id.bt_pwd_zhuce);
		waitForToast("密码修改成功");
		login("13800000002", "abc+123");
	}

	@Test
	public void bindAlipay() throws Exception {
		login("13800000002", "123456");
		BindAliPayActivity bind = Robolectric.buildActivity(BindAliPayActivity.class).setup().get();
		expectToast(bind, R.id.btn_alipay_ok, "请正确填写支付宝账号的真实姓名！");
		type(bind, R.id.etx_realname, "张三3");
		expectToast(bind, R.id.btn_alipay_ok, "请正确填写支付宝账号的真实姓名！");
		type(bind, R.id.etx_realname, "张三");
		expectToast(bind, R.id.btn_alipay_ok, "请正确填写支付宝账号！");
		type(bind, R.id.etx_alipayaccount, "zhangsan@example.com");
		click(bind, R.id.btn_alipay_ok);
		waitForToast("支付宝账号绑定成功!");
		assertEquals("张三", app.getCurrentUser().getRealName());
		login("13800000002", "123456");
		assertEquals("zhangsan@example.com", app.getCurrentUser().getAlipayAccount());
		assertEquals("张三", app.getCurrentUser().getRealName());
	}

	@Test
	public void activateAccount() throws Exception {
		login("13800000001", "123456");
		JiHuoActivity jihuo = Robolectric.buildActivity(JiHuoActivity.class).setup().get();
		assertEquals("10", text(jihuo, R.id.tv_sportCodeAmount));
		expectToast(jihuo, R.id.btn_confirmActivity, "请填写激活帐号");
		type(jihuo, R.id.et_activityAccount, "1380000000");
		expectToast(jihuo, R.id.btn_confirmActivity, "请正确填写激活帐号");
		type(jihuo, R.id.et_activityAccount, "13800000003");
		click(jihuo, R.id.btn_confirmActivity);
		waitForToast("操作成功.");
		assertEquals("9", text(jihuo, R.id.tv_sportCodeAmount));
		click(jihuo, R.id.btn_confirmActivity);
		waitForToast("该账号已激活");
		server.stop();
		click(jihuo, R.id.btn_confirmActivity);
		waitForToast("请求失败,请检查您的网络");
		assertTrue(jihuo.findViewById(R.id.btn_confirmActivity).isEnabled());
	}

	@Test
	public void exchangeAndTransferSportCodes() throws Exception {
		login("13800000001", "123456");
		ExchangeCodeActivity codes = Robolectric.buildActivity(ExchangeCodeActivity.class).setup().get();
		assertEquals("500.0", text(codes, R.id.tv_withdraw_balance));
		expectToast(codes, R.id.btn_exchange_sportcode, "请填写兑换数量");
		type(codes, R.id.et_exchange_codeamount, "05");
		expectToast(codes, R.id.btn_exchange_sportcode, "兑换数量只能是正整数");
		type(codes, R.id.et_exchange_codeamount, "1001");
		expectToast(codes, R.id.btn_exchange_sportcode, "兑换数量太多");
		type(codes, R.id.et_exchange_codeamount, "99999999999");
		expectToast(codes, R.id.btn_exchange_sportcode, "兑换数量太多");
		type(codes, R.id.et_exchange_codeamount, "51");
		click(codes, R.id.btn_exchange_sportcode);
		waitForToast("余额不足");
		type(codes, R.id.et_exchange_codeamount, "5");
		click(codes, R.id.btn_exchange_sportcode);
		waitForToast("兑换成功!");
		assertEquals("450.0", text(codes, R.id.tv_withdraw_balance));
		assertEquals("15", text(codes, R.id.tv_withdraw_sportcodeamount));

		type(codes, R.id.et_exchange_acount, "13800000001");
		expectToast(codes, R.id.btn_convert_sportcode, "不能给自己转");
		type(codes, R.id.et_exchange_acount, "13800000002");
		expectToast(codes, R.id.btn_convert_sportcode, "请填写转让的账号或者数量");
		type(codes, R.id.et_convert_amount, "-1");
		expectToast(codes, R.id.btn_convert_sportcode, "转让数量只能是正整数");
		type(codes, R.id.et_convert_amount, "16");
		expectToast(codes, R.id.btn_convert_sportcode, "您的运动码不足");
		type(codes, R.id.et_convert_amount, "99999999999");
		expectToast(codes, R.id.btn_convert_sportcode, "您的运动码不足");
		type(codes, R.id.et_exchange_acount, "13899999999");
		type(codes, R.id.et_convert_amount, "4");
		click(codes, R.id.btn_convert_sportcode);
		waitForToast("转让账号不存在");
		type(codes, R.id.et_exchange_acount, "13800000002");
		click(codes, R.id.btn_convert_sportcode);
		waitForToast("转让成功!");
		assertEquals("11", text(codes, R.id.tv_withdraw_sportcodeamount));
		login("13800000002", "123456");
		assertEquals(7, app.getCurrentUser().getSportCode());
	}
}
