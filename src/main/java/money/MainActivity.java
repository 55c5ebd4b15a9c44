/*
 * Hosts three tab fragments in R.id.main_content and starts and binds Myservice. onCreate builds
 * the tabs, swaps in any tab the fragment manager restored, and shows home. Tab clicks go to show,
 * which adds a tab on first use and then only hides and shows. When the service connects, its
 * binder is cast to jiekou and kaishi is called; onDestroy calls jiesu on it before unbinding.
 */
package money;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import app.MoneyApp;

import cn.sports.step.R;

import fragment.MyFragment;
import fragment.caozuoFragment;
import fragment.zhuyeFragment;

/**
 * 主界面：首页、发现、我的三个标签
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private MoneyApp app;
	private Fragment zhuye, caozuo, my;
	private jiekou jk;
	/**
	 * Myservice's onBind must return a jiekou, or the cast throws. jk stays null until connected
	 * and returns to null on a disconnect.
	 */
	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			jk = (jiekou) service;
			jk.kaishi();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			jk = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		app = (MoneyApp) getApplication();
		app.setRtlogin(findViewById(R.id.rl_login));
		zhuye = new zhuyeFragment(app, this, this);
		caozuo = new caozuoFragment(app, this, this);
		my = new MyFragment(app);
		// when this screen is recreated, the fragment manager brings back the tabs it had added
		for (Fragment tab : getSupportFragmentManager().getFragments()) {
			// Without this reuse, a restored fragment and a new one of the same kind would both
			// sit in the container.
			if (tab instanceof zhuyeFragment) {
				zhuye = tab;
			} else if (tab instanceof caozuoFragment) {
				caozuo = tab;
			} else if (tab instanceof MyFragment) {
				my = tab;
			}
		}
		findViewById(R.id.tv_tab_home).setOnClickListener(this);
		findViewById(R.id.tv_tab_discover).setOnClickListener(this);
		findViewById(R.id.tv_tab_my).setOnClickListener(this);
		show(zhuye);

		// The service is both started and bound, so it keeps running after this screen unbinds,
		// until something stops it.
		Intent intent = new Intent(this, Myservice.class);
		startService(intent);
		bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tab_home:
			show(zhuye);
			break;
		case R.id.tv_tab_discover:
			show(caozuo);
			break;
		case R.id.tv_tab_my:
			show(my);
			break;
		}
	}

	/**
	 * Tabs are hidden, not removed: the home tab unbinds and stops the step service when it is
	 * destroyed, so it stays for as long as this screen.
	 */
	private void show(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Each of the three tabs is checked in one transaction: the chosen one is shown or added,
		// and every other added tab is hidden.
		for (Fragment tab : new Fragment[] {zhuye, caozuo, my}) {
			if (tab == fragment) {
				if (tab.isAdded()) {
					transaction.show(tab);
				} else {
					transaction.add(R.id.main_content, tab);
				}
			} else if (tab.isAdded()) {
				transaction.hide(tab);
			}
		}
		transaction.commit();
	}

	@Override
	protected void onDestroy() {
		// The screen can close before the connection arrives, so jiesu is only called once jk is
		// set.
		if (jk != null) {
			jk.jiesu();
		}
		// Pairs with the bindService in onCreate.
		unbindService(conn);
		super.onDestroy();
	}
}
