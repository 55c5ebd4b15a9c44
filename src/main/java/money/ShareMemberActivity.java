/*
 * Shows the current user's first-, second- and third-level member counts from MoneyApp, each
 * followed by 人. The back button finishes the screen.
 */
package money;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.MoneyApp;

import cn.sports.step.R;

import entity.User;

/**
 * 分享会员：各级会员人数
 */
public class ShareMemberActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_member);
		findViewById(R.id.btn_back).setOnClickListener(this);
		// A logged-in user must exist. Joining each count to text makes a string, so setText does
		// not take the int as a resource id.
		User user = ((MoneyApp) getApplication()).getCurrentUser();
		((TextView) findViewById(R.id.tv_upper_one_amount)).setText(user.getUpperOneAmount() + "人");
		((TextView) findViewById(R.id.tv_upper_two_amount)).setText(user.getUpperTwoAmount() + "人");
		((TextView) findViewById(R.id.tv_upper_three_amount)).setText(user.getUpperThreeAmount() + "人");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
