/*
 * Signs a user in and opens MainActivity. doclick is the click handler: for the login button it
 * checks that both fields are non-blank, then queues two independent requests on the shared queue.
 * One fetches /api/getsetting and stores the result on MoneyApp; the other calls /api/login. Both
 * use a 5-second timeout with no retries. The replies may arrive in either order, so the setting
 * may not yet be stored when MainActivity starts. Any other clicked view opens the registration
 * screen.
 */
package money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.MoneyApp;

import cn.sports.step.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import entity.Setting;
import entity.User;

public class LoginActivity extends Activity {
	private Button btlogin;
	private EditText etpassword, etusername;
	private Button btzhuce;
	private MoneyApp app;
	/**
	 * Captured at click time, so the login callback compares against the password that was
	 * actually sent.
	 */
	private String password,username,deviceid;
	private Dialog affche;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		etusername = findViewById(R.id.login_edit_account);
		etpassword = findViewById(R.id.login_edit_pwd);
		btlogin = findViewById(R.id.login_btn_login);
		btzhuce = findViewById(R.id.login_btn_register);
		setIcons();
	}

	private void setIcons() {
		Drawable drawablePhone = getResources()
								.getDrawable(R.drawable.user_icon);
		Drawable drawablePassword = getResources()
								.getDrawable(R.drawable.login_pwd_icon);

		// setCompoundDrawables draws a drawable using its current bounds, so the bounds are set
		// here first; 80 is in pixels.
		drawablePhone.setBounds(0, 0, 80, 80);
		drawablePassword.setBounds(0, 0, 80, 80);
		etusername.setCompoundDrawables(drawablePhone, null, null, null);
		etpassword.setCompoundDrawables(drawablePassword, null, null, null);
	}

	/**
	 * Takes a View so it can be bound from the layout's onClick attribute. Any view other than the
	 * login button falls to default and opens ZhuceActivity.
	 */
	public void doclick(View view) {
		switch (view.getId()) {
		case R.id.login_btn_login:
			Log.d("tedu","点击了登陆");
			username = etusername.getText().toString();
			password = etpassword.getText().toString();
			// Disabled before validation so a double tap cannot queue two logins. Every early exit
			// and every failed reply turns it back on.
			btlogin.setEnabled(false);
			if (username == null || username.trim().length() <= 0) {
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT)
											.show();
				btlogin.setEnabled(true);
				break;
			}
			// Whitespace-only passwords are rejected, but an accepted password is sent untrimmed.
			if (!(password != null && password.trim().length() > 0)) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				btlogin.setEnabled(true);
				break;
			} else {
				Log.d("tedu", "获取到了username:" + username);
				RequestQueue req=((MoneyApp) getApplication()).getRequestQueue();
				String urlsetting=MoneyApp.getIp() + "/api/getsetting";
				req.add(new StringRequest(urlsetting, new Response
										.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("tedu", "获取到了Setting响应字符串："+response);
						// Non-JSON replies are dropped without a message, and login goes ahead
						// either way.
						if (response.startsWith("{")) {
							Setting setting = new Gson().fromJson(response,Setting.class);
							app=(MoneyApp)getApplication();
							app.setSetting(setting);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d("tedu", "请求失败了" + error.toString());
					}
				})).setRetryPolicy(
										new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				// devicetype is always 0 from this screen.
				String url = MoneyApp.getIp() + "/api/login?username="+ Uri.encode(username) + "&password="+ Uri.encode(password) +"&devicetype=" +0;
				// the full url carries the password, so only the endpoint is logged
				Log.d("tedu", "url=  "+MoneyApp.getIp() + "/api/login");
				req.add(new StringRequest(url,new Response.Listener<String>() {
											@Override
											public void onResponse(String response) {
												Log.w("tedu","获取到了响应字符串");
												if (response.startsWith("{")) {
													User user = new Gson()
															.fromJson(response,User.class);
													Log.i("tedu", "获取到了user"+user.getUsername());
													// A JSON reply is not enough on its own: the
													// returned user's password must equal the typed one.
													// Otherwise the button is re-enabled with no
													// message.
													if (password.equals(user.getPassword())) {
														app = (MoneyApp) getApplication();
														app.setCurrentUser(user);
														// finish removes the login screen, so pressing back
														// from MainActivity does not return here.
														startActivity(new Intent(LoginActivity.this, MainActivity.class));
														Toast.makeText(LoginActivity.this,"登陆成功",Toast.LENGTH_SHORT).show();
														finish();
													} else {
														btlogin.setEnabled(true);
													}
												} else {
													Toast.makeText(LoginActivity.this, response,Toast.LENGTH_SHORT).show();
													btlogin.setEnabled(true);
												}
											}
										},new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.d("tedu", "请求失败了" + error.toString());
							Toast.makeText(LoginActivity.this, "登录请求失败了,请检查网络"
											, Toast.LENGTH_SHORT).show();
							btlogin.setEnabled(true);
						}
					})).setRetryPolicy(
										new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			}
			break;
		default:
			Intent intent = new Intent(this, ZhuceActivity.class);
			startActivity(intent);
			break;
		}
	}

}
