/*
 * Shows the app name from string resources and MoneyApp's version, joined to "" so setText gets
 * text. The back button finishes.
 */
package money;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.MoneyApp;

import cn.sports.step.R;

/**
 * 关于我们：应用名称与版本
 */
public class aboutActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViewById(R.id.btn_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_about_name)).setText(R.string.app_name);
		((TextView) findViewById(R.id.tv_about_version)).setText("" + ((MoneyApp) getApplication()).getVersion());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
