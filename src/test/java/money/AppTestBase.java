package money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.MoneyApp;

import cn.sports.step.R;

import com.facebook.soloader.SoLoader;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

import step.service.StepService;

/** Starts a fresh server stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ApiServer server;
	protected MoneyApp app;
	protected StepService stepService;
	protected Myservice myservice;
	protected ActivityController<MainActivity> mainController;

	@Before
	public void startServer() throws Exception {
		server = new ApiServer(0);
		MoneyApp.setIp("http://127.0.0.1:" + server.getPort());
		app = (MoneyApp) RuntimeEnvironment.getApplication();
		SoLoader.setInTestMode();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until condition holds, as the app's callbacks arrive from Volley's threads. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in through the launcher as a user does; returns the screen it leaves for MainActivity. */
	protected LoginActivity login(String username, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		while (shadowOf(login).getNextStartedActivity() != null) {
			// started activities are kept application-wide: drop those of earlier screens
		}
		type(login, R.id.login_edit_account, username);
		type(login, R.id.login_edit_pwd, password);
		click(login, R.id.login_btn_login);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null && app.getSetting() != null;
			}
		});
		return login;
	}

	/** Logs in as username and opens MainActivity as LoginActivity asks, with its services bound. */
	protected MainActivity main(String username) throws Exception {
		LoginActivity login = login(username, "123456");
		stepService = Robolectric.setupService(StepService.class);
		myservice = Robolectric.setupService(Myservice.class);
		bindTo(StepService.class, stepService.onBind(null));
		bindTo(Myservice.class, myservice.onBind(null));
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return mainController.get();
	}

	/** What the system hands to bindService for service: Robolectric leaves that to the test. */
	private void bindTo(Class<?> service, IBinder binder) {
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
				new ComponentName(app, service), binder);
	}

	/** The activity that activity started last, launched as the system would. */
	protected static <T extends Activity> T next(Activity activity, Class<T> type) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
