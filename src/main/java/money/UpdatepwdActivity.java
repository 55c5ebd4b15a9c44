/*
 * Lets a logged-in user change their password. onCreate binds the views and click listeners and
 * sends the user to LoginActivity when the app holds no current user. A tap on the submit button
 * validates the fields locally, including the old password against the one cached on the current
 * user. Only then does it send a Volley GET to /api/updatepwd through the app's shared request
 * queue, and the reply either updates the cached password or is shown as a toast.
 */
package money;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

public class UpdatepwdActivity extends Activity implements View.OnClickListener{
	private TextView tv_pwd_username;
	private	EditText et_pwd_oldpassword;
	private	EditText et_pwd_password;
	private	EditText et_pwd_password2;
	private ImageView btn_back;
	private Button bt_pwd_zhuce;
	private MoneyApp app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiugaimima);
		app = (MoneyApp) getApplication();
		initData();
		addListener();
	}
	
	private void initData() {
		btn_back = findViewById(R.id.btn_back);
		tv_pwd_username = findViewById(R.id.tv_pwd_username);
		et_pwd_oldpassword = findViewById(R.id.et_pwd_oldpassword);
		et_pwd_password = findViewById(R.id.et_pwd_password);
		et_pwd_password2 = findViewById(R.id.et_pwd_password2);
		bt_pwd_zhuce = findViewById(R.id.bt_pwd_zhuce);
		// Without a cached user there is no account to change, so this screen is replaced by the
		// login activity.
		if(app.getCurrentUser()!=null){
			tv_pwd_username.setText(""+app.getCurrentUser().getUsername());
		}else{
			startActivity(new Intent(UpdatepwdActivity.this,LoginActivity.class));
			finish();
		}
		

		// Both icons get 80x80 pixel bounds because setCompoundDrawables draws a drawable with the
		// bounds already set on it.
		Drawable drawableTel = getResources().getDrawable(R.drawable.tel);
		drawableTel.setBounds(0, 0, 80, 80);
		Drawable drawablePassword = getResources().getDrawable(R.drawable.password);
		drawablePassword.setBounds(0, 0, 80, 80);

		tv_pwd_username.setCompoundDrawables(drawableTel, null, null, null);
		et_pwd_oldpassword.setCompoundDrawables(drawablePassword, null, null, null);
		et_pwd_password.setCompoundDrawables(drawablePassword, null, null, null);
		et_pwd_password2.setCompoundDrawables(drawablePassword, null, null, null);
	}
	
	private void addListener() {
		bt_pwd_zhuce.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Log.i("tedu", "点击了按钮");
		switch (v.getId()) {
		
		case R.id.btn_back:			
			finish();
			break;
			
		case R.id.bt_pwd_zhuce:
			
			// Checks stop at the first failure. First, the new password is empty or under 6
			// characters after trim, so "  abc  " counts as 3. Next, the new and repeated entries
			// differ. Last, the old password does not match the copy cached on the current user,
			// so that mismatch never reaches the server. The untrimmed text is what gets sent.
			String xinmima = et_pwd_password.getText().toString();
			String mima = et_pwd_oldpassword.getText().toString();
			final String mima2 = et_pwd_password2.getText().toString();
			Log.i("tedu", "点击了按钮");
		
			//验证
			if("".equals(xinmima) || xinmima.trim().length() < 6){
				Toast.makeText(app, "密码长度不能低于6位", Toast.LENGTH_LONG).show();
			} else{
				if (!xinmima.equals(mima2)) {
					Toast.makeText(app, "两次新密码输入不一致", Toast.LENGTH_LONG).show();
				} else {
					
					if (!app.getCurrentUser().getPassword().equals(mima))
					{
						Toast.makeText(app, "旧密码错误", Toast.LENGTH_LONG).show();
						} else {
							//发送信息
							String url = MoneyApp.getIp() + "/api/updatepwd?username=" + Uri.encode(app.getCurrentUser().getUsername())  + "&password=" + Uri.encode(mima) + "&newpassword=" + Uri.encode(mima2) + "&token=" + Uri.encode(app.getCurrentUser().getToken());
							// Only the endpoint is logged, not the query string holding the
							// passwords and token.
							Log.d("updatepwd URL", MoneyApp.getIp() + "/api/updatepwd");

							RequestQueue queue = app.getRequestQueue();
							StringRequest req = new StringRequest(url, new Response.Listener<String>() {
								@Override
								public void onResponse(String result) {
									Log.d("返回值", result);
									// Success is only the exact body "ok" including its JSON
									// quotes; any other body is shown to the user as is.
									if (result.equals("\"ok\"")) {
										// Keeps the cached password in step with the server, so
										// the next old-password check compares against the new
										// value.
										app.getCurrentUser().setPassword(mima2);
										Toast.makeText(app, "密码修改成功" , Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(app, result , Toast.LENGTH_LONG).show();
									}
								}
							} , new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// Volley failures such as no connection, a timeout or an HTTP
									// error status give only a generic toast, and the cached
									// password is left unchanged.
									Toast.makeText(app, "网络错误", Toast.LENGTH_LONG).show();
								}
							}
									);
							queue.add(req);
						}
				}				
			}
			break;

		default:
			break;
		}
		
	}

}
