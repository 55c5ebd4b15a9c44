/*
 * Drives the discover tab, a news detail screen and the member ranking against the local
 * ApiServer, and checks the texts and counts its data yields. Each test logs in through main(),
 * which starts a fresh server on a free port. It then clicks views and uses waitFor to pump the
 * main looper until asynchronous replies reach adapters or text views. Screens started by a click
 * are fetched with next(), which checks the target of the started intent before building that
 * activity.
 */
package money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.sports.step.R;

import com.github.pelretro.lib.SuperSwipeRefreshLayout;

import java.text.ParseException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import utils.DateTimeUtils;

/** The discover tab, a news item and the member ranking. */
public class DiscoverTest extends AppTestBase {

	/**
	 * Returns the news list only after an adapter is set, so callers can read rows at once.
	 * executePendingTransactions makes the tab's fragment views exist before findViewById looks
	 * for the list.
	 */
	private ListView discover(MainActivity main) throws Exception {
		main.findViewById(R.id.tv_tab_discover).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		final ListView list = (ListView) main.findViewById(R.id.list_news);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		return list;
	}

	/**
	 * A missing id or a view that is not a TextView fails with an exception rather than an
	 * assertion.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void discoverShowsBannerNewsAndOpensThem() throws Exception {
		MainActivity main = main("13800000001");
		ListView list = discover(main);
		// Row 0 is built with a null convertView, so the adapter inflates a fresh row to read.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("提现到账说明", text(row, R.id.tv_news_title));
		// The expected text is built with DateTimeUtils itself, so the check follows its format
		// and time zone instead of a fixed date string.
		assertEquals("发布日期：" + DateTimeUtils.getMonthDay(DateTimeUtils.getFormattedTime(1765500000000L)),
				text(row, R.id.tv_news_time));

		// Child 1 is the banner's title TextView, which Banner adds after its ImageView.
		final TextView bannerTitle = (TextView) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(1);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "每天一万步，健康又赚钱".equals(bannerTitle.getText().toString());
			}
		});
		// Advancing the looper clock by 5000 ms runs the banner turns that fall due, which must
		// leave the second title showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals("邀请好友一起走", bannerTitle.getText().toString());

		// The blockchain entry only shows a toast; click() has already idled the looper, so the
		// toast is recorded.
		click(main, R.id.tv_blockchain);
		assertEquals("正在研发，敬请期待！", ShadowToast.getTextOfLatestToast());

		// Clicking row 0 starts NewsDetailActivity; next() builds it from that intent as the
		// system would.
		list.performItemClick(row, 0, 0);
		final NewsDetailActivity detail = next(main, NewsDetailActivity.class);
		// The detail text arrives asynchronously, so the test waits on the title before it reads
		// the content and the time.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "提现到账说明".equals(text(detail.getWindow().getDecorView(), R.id.tv_news_title));
			}
		});
		assertEquals("提现申请提交后一至三个工作日内到账。", text(detail.getWindow().getDecorView(), R.id.tv_news_content));
		// Unlike the list row, the detail screen shows the full formatted time, not only month and
		// day.
		assertEquals(DateTimeUtils.getFormattedTime(1765500000000L), text(detail.getWindow().getDecorView(), R.id.tv_news_time));
		click(detail, R.id.btn_back);
		assertTrue(detail.isFinishing());

		// The ranking has four rows, and the first is the logged-in user with the same step total
		// the home tab shows.
		click(main, R.id.tv_hyb);
		HuiYuanActivity hyb = next(main, HuiYuanActivity.class);
		final ListView members = (ListView) hyb.findViewById(R.id.hylist);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return members.getAdapter() != null;
			}
		});
		assertEquals(4, members.getAdapter().getCount());
		View first = members.getAdapter().getView(0, null, members);
		assertEquals("13800000001", text(first, R.id.hyb_name));
		assertEquals("86000步", text(first, R.id.hyb_number));
	}

	@Test
	public void pullToRefreshReloadsNews() throws Exception {
		MainActivity main = main("13800000002");
		final ListView list = discover(main);
		final ListAdapter before = list.getAdapter();
		SuperSwipeRefreshLayout swipe = (SuperSwipeRefreshLayout) main.findViewById(R.id.swipe_refresh);
		swipe.setRefreshing(true);
		// setOnPullRefreshListener wraps the listener in mListener, so reading that field
		// reflectively and calling onRefresh mimics a pull without touch events.
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
		// The 2000 ms idle lets the screen's delayed end of refresh run, after which the spinner
		// must be off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertFalse(swipe.isRefreshing());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Compares by identity: the reload must install a new adapter instance, not refill
				// the old one.
				return list.getAdapter() != before;
			}
		});
		assertNotSame(before, list.getAdapter());
	}

	@Test
	public void unknownNewsAndUnreachableServerToast() throws Exception {
		// The server does not know id 99, so the screen shows the not-found toast. The server is
		// stopped only after that, because the first request needs it running; the ranking request
		// then fails with the network-error toast.
		Intent intent = new Intent(app, NewsDetailActivity.class).putExtra("id", "99");
		Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
		waitForToast("公告不存在");
		server.stop();
		Robolectric.buildActivity(HuiYuanActivity.class).setup();
		waitForToast("请求失败,请检查您的网络");
	}

	@Test
	public void dateTexts() throws Exception {
		// getMonthDay takes yyyy-MM-dd HH:mm:ss text and keeps MM-dd; other layouts throw
		// ParseException, which the test expects.
		assertEquals("12-16", DateTimeUtils.getMonthDay("2025-12-16 08:30:00"));
		try {
			DateTimeUtils.getMonthDay("16/12/2025");
			fail();
		} catch (ParseException expected) {
		}
	}
}
