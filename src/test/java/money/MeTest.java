/*
 * Covers the me tab and the screens it opens: the user and income figures, withdrawal records and
 * their input checks, step and share income records, balance details, customer service, and the
 * members, agent and about screens. It also checks the splits made by MoneyTimes. Most tests log
 * in through AppTestBase so that the app holds a session, then build each screen directly and wait
 * for its reply to fill a list or a text. The accounts get different results: 13800000001 is shown
 * as an agent with records, while 13800000003 has no records and different withdrawal rules.
 */
package money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sports.step.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import utils.DateTimeUtils;
import utils.MoneyTimes;

/** The me tab and the screens it opens. */
public class MeTest extends AppTestBase {

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Searches the decor view, so views outside the content layout are found as well.
	 */
	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Keeps waiting until an adapter is set and holds exactly that many rows. An old adapter with
	 * the previous count therefore does not end the wait, and a count that never matches times out
	 * after 10 s.
	 */
	private static ListView filled(Activity activity, int id, final int rows) throws Exception {
		final ListView list = (ListView) activity.findViewById(id);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		});
		return list;
	}

	/**
	 * Opens the withdraw dialog, types the amount into its EditText and presses the positive
	 * button. The idle delivers any toast raised at once; server replies still need waitFor.
	 */
	private static void apply(TxjlActiviy txjl, String amount) {
		click(txjl, R.id.btn_applycash);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(amount);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void meShowsTheUserAndOpensEveryRow() throws Exception {
		MainActivity main = main("13800000001");
		click(main, R.id.tv_tab_my);
		main.getSupportFragmentManager().executePendingTransactions();
		// This account carries the agent suffix and the visible ll_agent panel, and the total
		// 125.50 equals step income 90.00 plus share income 35.50.
		assertEquals("13800000001[代理]", text(main, R.id.tv_user_name));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_agent).getVisibility());
		assertEquals("邀请码：AGENT", text(main, R.id.tv_invitecode));
		assertEquals("90.00", text(main, R.id.btn_step_income_record));
		assertEquals("35.50", text(main, R.id.tv_shareincome));
		assertEquals("125.50", text(main, R.id.tv_allincome));
		int[] rows = {R.id.tv_exchangeCode, R.id.tv_aboutus, R.id.tv_changepwd, R.id.tv_bindAlipay, R.id.tv_activityMember,
				R.id.tv_sharemember, R.id.tv_mycash, R.id.ll_step, R.id.ll_share, R.id.tv_kefu, R.id.ll_income, R.id.tv_agent};
		Class<?>[] screens = {ExchangeCodeActivity.class, aboutActivity.class, UpdatepwdActivity.class, BindAliPayActivity.class,
				JiHuoActivity.class, ShareMemberActivity.class, TxjlActiviy.class, StepIncomeRecordActivity.class,
				ShareIncomeRecordActivity.class, KeFuActivity.class, BalanceActivity.class, AgentActivity.class};
		// rows[i] must open screens[i]. getNextStartedActivity also removes the intent it returns,
		// so each click's intent is the one read next.
		for (int i = 0; i < rows.length; i++) {
			click(main, rows[i]);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		click(main, R.id.tv_mybag);
		assertEquals("正在研发，敬请期待！", ShadowToast.getTextOfLatestToast());

		// A second login builds a new MainActivity; this account shows a plain name and hides the
		// agent panel.
		main = main("13800000002");
		click(main, R.id.tv_tab_my);
		main.getSupportFragmentManager().executePendingTransactions();
		assertEquals("13800000002", text(main, R.id.tv_user_name));
		assertEquals(View.GONE, main.findViewById(R.id.ll_agent).getVisibility());
	}

	@Test
	public void withdrawListAndRules() throws Exception {
		login("13800000001", "123456");
		TxjlActiviy txjl = Robolectric.buildActivity(TxjlActiviy.class).setup().get();
		ListView list = filled(txjl, R.id.list_applyrecord, 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("已处理", text(row, R.id.tv_status));
		assertEquals(Color.RED, ((TextView) row.findViewById(R.id.tv_status)).getCurrentTextColor());
		assertEquals("+200.00", text(row, R.id.tv_jine));
		assertEquals(DateTimeUtils.getFormattedTime(1765300000000L), text(row, R.id.tv_tixianshijian));
		// Each pair is an input and the toast it must raise: empty, not an integer, above the
		// withdrawable amount, below 200, and not a multiple of 100. The toasts are read without
		// waitFor, so each must appear during the click and idle.
		String[][] refusals = {{"", "提现金额不能为空！"}, {"x", "请输入整数"}, {"501", "失败,您提现金额不能大于可提现金额!"},
				{"150", "最低提现额为200元"}, {"250", "只能提现100元的倍数"}};
		for (String[] refusal : refusals) {
			apply(txjl, refusal[0]);
			assertEquals(refusal[1], ShadowToast.getTextOfLatestToast());
		}
		// A valid 200 is sent to the server. Its success toast arrives asynchronously, and the
		// reloaded list then has two rows, with the new pending entry first.
		apply(txjl, "200");
		waitForToast("提现成功，扣10%手续费！");
		list = filled(txjl, R.id.list_applyrecord, 2);
		row = list.getAdapter().getView(0, null, list);
		assertEquals("正在处理中", text(row, R.id.tv_status));

		// This account has no records, so the screen shows the empty toast instead of filling the
		// list. Its rules differ: 150 gets another minimum message, and 250 succeeds, so no
		// multiple-of-100 check applies to it.
		login("13800000003", "123456");
		txjl = Robolectric.buildActivity(TxjlActiviy.class).setup().get();
		waitForToast("暂无记录");
		apply(txjl, "150");
		assertEquals("提现最少200起提", ShadowToast.getTextOfLatestToast());
		apply(txjl, "250");
		waitForToast("提现成功！");
		filled(txjl, R.id.list_applyrecord, 1);
	}

	@Test
	public void incomeRecords() throws Exception {
		login("13800000001", "123456");
		StepIncomeRecordActivity steps = Robolectric.buildActivity(StepIncomeRecordActivity.class).setup().get();
		ListView list = filled(steps, R.id.list_stepIncomeRecord, 2);
		View row = list.getAdapter().getView(0, null, list);
		// The step record shows its amount as 2.5, without two decimals, and only the month and
		// day of its time.
		assertEquals("2.5", text(row, R.id.tv_stepincomejine));
		assertEquals(DateTimeUtils.getMonthDay(DateTimeUtils.getFormattedTime(1765486400000L)), text(row, R.id.tv_stepincometime));
		ShareIncomeRecordActivity share = Robolectric.buildActivity(ShareIncomeRecordActivity.class).setup().get();
		list = filled(share, R.id.list_shareIncomeRecord, 2);
		row = list.getAdapter().getView(0, null, list);
		// A share record shows the source user, the amount with two decimals and a status; rows 0
		// and 1 carry the two different statuses.
		assertEquals("13800000003", text(row, R.id.tv_share_fromuser));
		assertEquals("1.00", text(row, R.id.tv_share_jine));
		assertEquals("冻结", text(row, R.id.tv_share_status));
		assertEquals("解冻", text(list.getAdapter().getView(1, null, list), R.id.tv_share_status));

		login("13800000003", "123456");
		Robolectric.buildActivity(ShareIncomeRecordActivity.class).setup();
		waitForToast("暂无记录");
	}

	@Test
	public void incomeDetails() throws Exception {
		login("13800000001", "123456");
		// Waits for the first figure and then reads all ten, so all of them must be set by the
		// time that one is.
		final BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(balance, R.id.tv_total_balance).length() > 0;
			}
		});
		int[] ids = {R.id.tv_total_balance, R.id.tv_total_cash, R.id.tv_total_cashed, R.id.tv_total_locked,
				R.id.tv_total_sportincome, R.id.tv_upperone, R.id.tv_uppertwo, R.id.tv_uppertwo_locked, R.id.tv_upperthree,
				R.id.tv_upperthree_locked};
		// figures[i] is the expected text of ids[i], so both arrays must keep the same order.
		String[] figures = {"125.50", "500.00", "200.00", "1.50", "90.00", "25.00", "8.00", "1.00", "2.50", "0.50"};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(figures[i], text(balance, ids[i]));
		}
	}

	@Test
	public void customerServiceCopiesNumber() throws Exception {
		// No login is needed here. The numbers load asynchronously, so the test waits for the
		// third before clicking the first, which copies that number to the clipboard and shows a
		// toast.
		final KeFuActivity kefu = Robolectric.buildActivity(KeFuActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "800100004".equals(text(kefu, R.id.tv_kefu_qq3));
			}
		});
		click(kefu, R.id.tv_kefu_qq1);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("800100002", clipboard.getText().toString());
		assertEquals("QQ号码复制成功。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void membersAgentAndAbout() throws Exception {
		login("13800000001", "123456");
		ShareMemberActivity members = Robolectric.buildActivity(ShareMemberActivity.class).setup().get();
		// These texts are read right after setup without waitFor, so each screen must have set
		// them by the end of setup().
		assertEquals("1人", text(members, R.id.tv_upper_one_amount));
		assertEquals("1人", text(members, R.id.tv_upper_two_amount));
		assertEquals("0人", text(members, R.id.tv_upper_three_amount));
		AgentActivity agent = Robolectric.buildActivity(AgentActivity.class).setup().get();
		assertEquals("13800000001", text(agent, R.id.tv_agent_name));
		assertEquals("1", text(agent, R.id.tv_agent_id));
		assertEquals("AGENT", text(agent, R.id.tv_agent_invitecode));
		aboutActivity about = Robolectric.buildActivity(aboutActivity.class).setup().get();
		assertEquals("运动计步", text(about, R.id.tv_about_name));
		assertEquals("11", text(about, R.id.tv_about_version));
		// Each back button must finish its own screen.
		for (Activity screen : new Activity[] {members, agent, about}) {
			click(screen, R.id.btn_back);
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void moneySplits() {
		// setArray(1000, 7) must give 7 positive ints that add up to 1000, and every value from
		// setArray2 must lie in 100..199.
		int[] parts = MoneyTimes.setArray(1000, 7);
		int sum = 0;
		for (int part : parts) {
			assertTrue(part > 0);
			sum += part;
		}
		assertEquals(7, parts.length);
		assertEquals(1000, sum);
		for (int value : MoneyTimes.setArray2()) {
			assertTrue(value >= 100 && value <= 199);
		}
	}
}
