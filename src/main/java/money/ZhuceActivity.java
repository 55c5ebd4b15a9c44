/*
 * Registers a new account by phone number. The user first asks for an SMS code, then submits
 * phone, code, invite code and the password twice. onCreate binds the views, starts the Mob SMS
 * SDK and registers an event handler that reports SMS results as toasts, and onDestroy unregisters
 * that handler. doclick dispatches on the clicked view id. The register branch reads every field,
 * validates them and sends a single-attempt Volley GET to /api/register, while the SMS branch asks
 * the SDK to text a code to the number.
 */
package money;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.MoneyApp;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.sports.step.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mob.MobSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuceActivity extends Activity{
	
	private EditText etpassword;
	private EditText etpassword2;
	private EditText etyqm;
	private Button zhuce;
	private ImageView bt_back;

	
	/**
	 * Snapshots of the inputs, refreshed by readInput before each register attempt; tel is also
	 * set by the SMS-code branch.
	 */
	private String password;
	private String password2;
	private String yqm;
	

	private EditText ettel; //手机号
	private EditText et_vcode; // 验证码
	private Button bt_smsbtn; // 获取验证码的按钮

	private String tel; //手机号
	private String smsCode; //收到的短信验证码
	
	private String url;
	private EventHandler eh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuce1);
		init();

		// 启动短信验证sdk
		MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
		// SDK callbacks post their toasts through runOnUiThread, so the toasts are created on the
		// UI thread whatever thread the SDK calls back on.
		eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {

				if (result == SMSSDK.RESULT_COMPLETE) {
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ZhuceActivity.this, "验证成功", Toast.LENGTH_SHORT)
										.show();
							}
						});
					} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ZhuceActivity.this, "验证码已发送",
										Toast.LENGTH_SHORT).show();
							}
						});

					}

				} else {
					((Throwable) data).printStackTrace();
					// On failure, data is treated as a Throwable whose message is JSON, and its
					// detail field is shown if non-empty. A message that is not JSON only leads to
					// the printed JSONException, with nothing shown to the user.
					Throwable throwable = (Throwable) data;

					try {
						final String des = new JSONObject(throwable.getMessage())
								.optString("detail");
						if (!TextUtils.isEmpty(des)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ZhuceActivity.this, des,
											Toast.LENGTH_SHORT).show();
								}
							});

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		};

		// 注册监听器
		SMSSDK.registerEventHandler(eh);
	
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate so the SDK stops calling into this activity once
		// it is destroyed.
		SMSSDK.unregisterEventHandler(eh);
		super.onDestroy();
	}
	
	   public void doclick(View v) {
	      if(v.getId() == R.id.btn_back ){
	    	  finish();
	    	  
	      }else if (v.getId() == R.id.bt_zhuce) {
			readInput();
			  // Checks run in this order and stop at the first failure: phone empty, phone not 11
			  // characters, SMS code under 4 characters (EditText.length() is the text length),
			  // invite code not 5 characters, password under 6 after trim, passwords differing.
			  // For example, "12345 " trims to length 5 and fails, though the untrimmed text is
			  // what gets sent.
			  if (tel.isEmpty()) {
				  Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				  return;
			  } else if (!(tel.length() == 11)) {
				  Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
				  return;
			  } else if (et_vcode==null||!(et_vcode.length() >= 4)) {
				  Toast.makeText(this, "请输入手机验证码.", Toast.LENGTH_SHORT).show();
				  return;
			  } else if (!(yqm.length() == 5) || yqm == null) {
				  Toast.makeText(this, "请正确输入邀请码.", Toast.LENGTH_SHORT).show();
				  return;
			  } else if (password == null || password.trim().length() < 6) {
					Toast.makeText(this, "密码长度不得少于6位", Toast.LENGTH_SHORT).show();
					return;
				} else if (!password.equals(password2)) {
					Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
					return;
				}
			  
				// Stays disabled while the request is in flight so repeated taps cannot send
				// several registrations; both failure paths enable it again.
				zhuce.setEnabled(false);
				// 拼接url完整路径
				url =MoneyApp.getIp() + "/api/register?username="+ Uri.encode(tel) + "&password="+Uri.encode(password) +"&smscode="+ Uri.encode(smsCode) +"&invitecode="+Uri.encode(yqm.toUpperCase())+"&devicetype=0";     
				   
				// The URL just built passes the typed SMS code as smscode, so this class never
				// submits the code to the SMS SDK itself. The invite code is upper-cased, so ab12c
				// goes out as AB12C.
				RequestQueue req = ((MoneyApp) getApplication()).getRequestQueue();
				Log.d("tedu", "appurl=  " + MoneyApp.getIp() + "/api/register");
				StringRequest request = new StringRequest(url, new Response.Listener<String>() {  
					@Override
					public void onResponse(String response) {
						Log.d("tedu", "app获取数据成功");
					
						// A body starting with "{" is taken as a successful registration; anything
						// else is treated as the server's error text and shown.
						if (response.startsWith("{")) {
							
							Toast.makeText(ZhuceActivity.this, "恭喜您!注册成功,请登录", Toast.LENGTH_SHORT).show();
							startActivity(new Intent(ZhuceActivity.this, LoginActivity.class));
							finish();
						} else {

							Toast.makeText(ZhuceActivity.this, response, Toast.LENGTH_LONG).show();
							zhuce.setEnabled(true);
							}
						}
					}, new Response.ErrorListener() {  
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.d("tedu", "APP请求失败了");
							Toast.makeText(ZhuceActivity.this, "请求失败,请检查您的网络", Toast.LENGTH_SHORT).show();
							zhuce.setEnabled(true);
						}
					});
				// 10000 ms timeout with 0 retries, so a slow register call fails once instead of
				// being sent again.
				request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				req.add(request);	
			}
			 // A separate if rather than else-if; it runs only for the SMS button because the view
			 // ids differ.
			 if (v.getId() == R.id.bt_getsmscode) {
					// 点击获取验证码
					tel = ettel.getText().toString();
					// Only emptiness and an 11-character length are checked here, the same as the
					// first two register checks.
					if (tel.isEmpty()) {
						Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
					} else if (!(tel.length() == 11)) {
						Toast.makeText(this, "请正确输入手机号码", Toast.LENGTH_SHORT).show();
					} else {
						// 请求发送短信验证码
						SMSSDK.getVerificationCode("86", tel);
						bt_smsbtn.setText("已发送");
						bt_smsbtn.setBackgroundResource(R.drawable.shape_register_btn_disble);
						bt_smsbtn.setEnabled(false);
					}
				} 
		}

		/**
		 * 获取控件中数据
		 */
		void readInput() {
			
			password=etpassword.getText().toString();
			password2=etpassword2.getText().toString();
			yqm=etyqm.getText().toString();
			tel = ettel.getText().toString();
			smsCode = et_vcode.getText().toString();
			    
		}
		
		/**
		 * 控件对象初始化
		 */
		void init(){
			etpassword=findViewById(R.id.et_password);
			etpassword2=findViewById(R.id.et_password2);
			etyqm=findViewById(R.id.et_yqm);
			zhuce=findViewById(R.id.bt_zhuce);
			bt_back=findViewById(R.id.btn_back);
			ettel = findViewById(R.id.et_dianhua);
			et_vcode = findViewById(R.id.et_smscode);
			bt_smsbtn = findViewById(R.id.bt_getsmscode);
			
			// Each icon gets 80x80 bounds because setCompoundDrawables draws drawables with the
			// bounds already set.
			Drawable drawableTel = getResources().getDrawable(R.drawable.tel);
			drawableTel.setBounds(0, 0, 80, 80);
			Drawable drawableSmsCode = getResources().getDrawable(R.drawable.smscode);
			drawableSmsCode.setBounds(0, 0, 80, 80);
			Drawable drawablePassword = getResources().getDrawable(R.drawable.password);
			drawablePassword.setBounds(0, 0, 80, 80);
			Drawable drawableYqm = getResources().getDrawable(R.drawable.yqm);
			drawableYqm.setBounds(0, 0, 80, 80);
			
			ettel.setCompoundDrawables(drawableTel, null, null, null);
			etpassword.setCompoundDrawables(drawablePassword, null, null, null);
			etpassword2.setCompoundDrawables(drawablePassword, null, null, null);
			etyqm.setCompoundDrawables(drawableYqm, null, null, null);
			et_vcode.setCompoundDrawables(drawableSmsCode, null, null, null);
		
			
		}	
}
