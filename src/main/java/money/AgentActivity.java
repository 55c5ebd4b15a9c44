/*
 * Fills three text views with the current user's username, id and invite code, taken from MoneyApp
 * once in onCreate. The back button finishes the screen.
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
 * 代理中心：代理的账号、id 与邀请码
 */
public class AgentActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent);
		findViewById(R.id.btn_back).setOnClickListener(this);
		// A logged-in user must exist. The id is joined to an empty string because setText with a
		// bare int would be read as a resource id.
		User user = ((MoneyApp) getApplication()).getCurrentUser();
		((TextView) findViewById(R.id.tv_agent_name)).setText(user.getUsername());
		((TextView) findViewById(R.id.tv_agent_id)).setText("" + user.getId());
		((TextView) findViewById(R.id.tv_agent_invitecode)).setText(user.getInviteCode());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
