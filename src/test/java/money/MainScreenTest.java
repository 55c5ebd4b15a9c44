/*
 * Checks tab switching on the main screen, its bound and started services, the home tab's income
 * and step figures, and how StepService carries counts over in SharedPreferences. Step events come
 * from Robolectric's ShadowSensorManager. A sensor type is added with addSensor before anything
 * listens, and step() then sends one single-value event to every listener. Stored state is written
 * through SharedPreferencesUtils before main() or setupService, so it is in place when those
 * create the screen or the service.
 */
package money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.sports.step.R;

import fragment.MyFragment;
import fragment.caozuoFragment;
import fragment.zhuyeFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import step.service.StepService;
import step.utils.SharedPreferencesUtils;

/** The main screen, the home tab and step counting. */
public class MainScreenTest extends AppTestBase {

	private ShadowSensorManager sensors() {
		return shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
	}

	/**
	 * Uses the default sensor of the given type, so each test adds that type first.
	 */
	private void step(int type, float value) {
		SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(manager.getDefaultSensor(type), new float[] {value}).build());
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the date offset days from today as yyyy-MM-dd, the form the tests store under
	 * stepDate. Calendar rolls over month and year ends, so day(-1) on the 1st gives the last day
	 * of the previous month.
	 */
	private static String day(int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/**
	 * Returns the one visible fragment in main_content after clicking the tab. assertNull fails if
	 * two shown fragments sit there at once, and null is returned if none is shown.
	 */
	private static Fragment shown(MainActivity main, int tab) {
		main.findViewById(tab).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		Fragment shown = null;
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment.getId() == R.id.main_content && !fragment.isHidden()) {
				assertNull(shown);
				shown = fragment;
			}
		}
		return shown;
	}

	@Test
	public void mainShowsThreeTabsAndRunsItsService() throws Exception {
		MainActivity main = main("13800000001");
		assertEquals(View.INVISIBLE, main.findViewById(R.id.rl_login).getVisibility());
		assertTrue(shown(main, R.id.tv_tab_discover) instanceof caozuoFragment);
		assertTrue(shown(main, R.id.tv_tab_my) instanceof MyFragment);
		// Two connections are expected, for StepService and Myservice, whose binders AppTestBase
		// registered before MainActivity was built.
		assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
		assertTrue(shown(main, R.id.tv_tab_home) instanceof zhuyeFragment);
		// The started-service intent comes from main. The log line, the wake lock and the
		// foreground notification that opens MainActivity are checked on the Myservice set up in
		// main().
		assertEquals(Myservice.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
		assertTrue(ShadowLog.getLogsForTag("tedu").toString().contains("service开始运行了"));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(MainActivity.class.getName(), shadowOf(shadowOf(myservice).getLastForegroundNotification().contentIntent)
				.getSavedIntent().getComponent().getClassName());
		// recreate() rebuilds the activity, and tab switching must still show exactly one fragment
		// each time. destroy() must then log the stop message and release the wake lock.
		mainController.recreate();
		main = mainController.get();
		assertTrue(shown(main, R.id.tv_tab_discover) instanceof caozuoFragment);
		assertTrue(shown(main, R.id.tv_tab_home) instanceof zhuyeFragment);
		mainController.destroy();
		assertTrue(ShadowLog.getLogsForTag("tedu").toString().contains("执行了结束命令"));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void homeShowsIncomeAndCountsSteps() throws Exception {
		// The step counter must be added before main() sets up StepService, or no listener is
		// registered for it.
		sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
		MainActivity main = main("13800000001");
		assertEquals("预计收益：3.0元", text(main, R.id.tv_targetIncome));
		assertEquals("3次", text(main, R.id.tv_surplusTimes));
		assertEquals("3.00", text(main, R.id.tv_yesterday_income));
		assertEquals("1.20", text(main, R.id.tv_day_income));
		assertEquals("90.00", text(main, R.id.tv_total_income));
		assertEquals("86000步", text(main, R.id.tv_total_step));
		assertEquals("0步", text(main, R.id.tv_day_step));
		assertEquals("目标：6000 步", text(main, R.id.tv_isSupport));
		// The counter reports a running total. The first reading, 5000, becomes the base, so 5100
		// shows as 100 steps and 11100 shows as 6100.
		step(Sensor.TYPE_STEP_COUNTER, 5000);
		step(Sensor.TYPE_STEP_COUNTER, 5100);
		assertEquals("100步", text(main, R.id.tv_day_step));
		assertEquals("3.11", text(main, R.id.tv_cal));
		// split(...).length - 1 counts occurrences of the marker; for example, "a Start mining b
		// Start mining c" splits into 3 parts, which gives 2.
		assertEquals(2, text(main, R.id.tv_miningstring).split("Start mining").length - 1);
		step(Sensor.TYPE_STEP_COUNTER, 11100);
		assertEquals("6100步", text(main, R.id.tv_day_step));
		// Going past the 6000-step goal adds no further mining line.
		assertEquals(2, text(main, R.id.tv_miningstring).split("Start mining").length - 1);

		// tv_data switches the lower panel to mining, and tv_set switches the upper panel from
		// income to the step count.
		main.findViewById(R.id.tv_data).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_mining).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.rl_step).getVisibility());
		main.findViewById(R.id.tv_set).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.rl_income).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_step_count).getVisibility());
	}

	@Test
	public void homeUsesStoredGoalAndAccountType() throws Exception {
		SharedPreferencesUtils sp = new SharedPreferencesUtils(app);
		// A stored planWalk_QTY of 8000 replaces the 6000 goal shown for the other account, and
		// this account's expected income is 1.0 instead of 3.0.
		sp.setParam("planWalk_QTY", "8000");
		MainActivity main = main("13800000003");
		assertEquals("预计收益：1.0元", text(main, R.id.tv_targetIncome));
		assertEquals("目标：8000 步", text(main, R.id.tv_isSupport));
		sp.setParam("stepToday", 8000);
		sp.setParam("stepDate", day(0));
		// The second main() call builds a new MainActivity and new services, which read today's
		// stored 8000 steps; those meet the goal, so the goal-reached text shows.
		main = main("13800000003");
		assertEquals("恭喜，您完成了今天的目标！", text(main, R.id.tv_isSupport));
	}

	@Test
	public void stepsCarryOverRestartAndDayChange() {
		sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
		SharedPreferencesUtils sp = new SharedPreferencesUtils(app);
		// stepToday holds a count and stepDate holds the day it belongs to. Dated yesterday, the
		// 1234 becomes yesterday's count and today starts at 0.
		sp.setParam("stepToday", 1234);
		sp.setParam("stepDate", day(-1));
		StepService service = Robolectric.setupService(StepService.class);
		assertEquals(1234, service.getYesterDayCount());
		assertEquals(0, service.getStepCount());
		step(Sensor.TYPE_STEP_DETECTOR, 1);
		step(Sensor.TYPE_STEP_DETECTOR, 1);
		// onDestroy must run before the next setupService so that the count of 2 is stored and
		// restored, with yesterday's 1234 kept.
		service.onDestroy();
		service = Robolectric.setupService(StepService.class);
		assertEquals(2, service.getStepCount());
		assertEquals(1234, service.getYesterDayCount());
		service.onDestroy();
		// Two days back is neither today nor yesterday, so both counts reset to 0.
		sp.setParam("stepDate", day(-2));
		service = Robolectric.setupService(StepService.class);
		assertEquals(0, service.getYesterDayCount());
		assertEquals(0, service.getStepCount());
	}
}
