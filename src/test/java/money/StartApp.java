/*
 * Prints what the launch screen shows and makes no assertions. The main looper is idled after the
 * activity is made visible, so posted work and any replies already handled show in the output.
 * print() walks the view tree depth first in child order. It skips a view that is not VISIBLE
 * together with all of its children, and prints a TextView's hint in brackets when its text is
 * empty.
 */
package money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.MoneyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * Not a test: the README's start command. Starts the server stand-in on port 18964, points the
 * app at it, launches the manifest's launcher activity as the system would and prints the texts
 * that its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ApiServer server = new ApiServer(18964);
		MoneyApp.setIp("http://127.0.0.1:" + server.getPort());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// asSubclass throws ClassCastException at once if the launcher class is not an Activity.
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, launch).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + type.getSimpleName() + " (server stand-in on " + MoneyApp.getIp() + ")");
		print(activity.getWindow().getDecorView());
		server.stop();
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
			System.out.println(view.getClass().getSimpleName() + ": " + shown);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
