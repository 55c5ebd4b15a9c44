/*
 * Lets a logged-in user submit an account for activation and shows their sport code count.
 * onCreate must fetch MoneyApp before initData runs, because initData sends the user to
 * LoginActivity and finishes when no current user is set. The confirm button is disabled for the
 * length of each attempt and re-enabled on every exit path, so this screen has at most one
 * activation request in flight. send builds a GET to /api/activity that carries the user's
 * credentials and token. A JSON reply updates both the label and the cached user's sportCode.
 */
package money;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.MoneyApp;

import cn.sports.step.R;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

public class JiHuoActivity extends Activity implements View.OnClickListener{
	private ImageView btn_back;
	private EditText et_activityAccount;
	private Button btn_confirmActivity;
	private TextView tv_sportCodeAmount;
	private MoneyApp app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ji_huo);
		// Must run before initData, which reads the current user from it.
		app=(MoneyApp) getApplication();
		initData();
		addListener();
	}
	
	private void initData(){
		et_activityAccount=findViewById(R.id.et_activityAccount);
		btn_confirmActivity=findViewById(R.id.btn_confirmActivity);
		btn_back=findViewById(R.id.btn_back);
		tv_sportCodeAmount=findViewById(R.id.tv_sportCodeAmount);
		// send reads the username, password and token from this user, so without one the screen
		// hands over to login instead.
		if (app.getCurrentUser()!=null) {
			tv_sportCodeAmount.setText(app.getCurrentUser().getSportCode()+"");
		}else{
			startActivity(new Intent(JiHuoActivity.this, LoginActivity.class));
			finish();	
		}

	}
	
	private void addListener(){
		et_activityAccount.setOnClickListener(this);
		btn_confirmActivity.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirmActivity:
			btn_confirmActivity.setEnabled(false);
			String account=et_activityAccount.getText().toString();
			if (account.isEmpty()) {
				Toast.makeText(JiHuoActivity.this, "请填写激活帐号", Toast.LENGTH_SHORT).show();
				btn_confirmActivity.setEnabled(true);
				return;
			}else if (account.length()==11) {
				send(account);
			}else {
				Toast.makeText(JiHuoActivity.this, "请正确填写激活帐号", Toast.LENGTH_SHORT).show();
				btn_confirmActivity.setEnabled(true);
				return;
			}
			break;
		case R.id.btn_back:
			finish();
		default:
			break;
		}	
	}
	private void send(String account) {
		// Every value is URI-encoded, so characters such as & or spaces in a username, password,
		// account or token cannot break the query string.
		String url = MoneyApp.getIp() + "/api/activity?username="+Uri.encode(app.getCurrentUser().getUsername())+"&password="+Uri.encode(app.getCurrentUser().getPassword())+"&account="+Uri.encode(account)+"&token="+Uri.encode(app.getCurrentUser().getToken());
		RequestQueue req = app.getRequestQueue();
		req.add(new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// A reply starting with { is treated as success and parsed into jihuoRes. Anything
				// else is shown verbatim as a toast.
				if (response.startsWith("{")) {
					jihuoRes jihuoRes =new Gson().fromJson(response, jihuoRes.class);
					Toast.makeText(
							app,"操作成功.", Toast.LENGTH_LONG)
					.show();
					tv_sportCodeAmount.setText(jihuoRes.getSportCode() + "");
					// Keeps the cached user in step with the label, so other screens that read
					// MoneyApp see the new count.
					app.getCurrentUser().setSportCode(jihuoRes.getSportCode());
					btn_confirmActivity.setEnabled(true);
				} else {
					Toast.makeText(app, response, Toast.LENGTH_LONG).show();
					btn_confirmActivity.setEnabled(true);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(app, "请求失败,请检查您的网络", Toast.LENGTH_LONG)
						.show();
				btn_confirmActivity.setEnabled(true);
			}
		}));
	}
	/**
	 * Gson target for the activation reply; only sportCode is read from it.
	 */
	class jihuoRes{

		private int sportCode;
		public int getSportCode() {
			return sportCode;
		}

		public void setSportCode(int sportCode) {
			this.sportCode = sportCode;
		}	
	}
}
