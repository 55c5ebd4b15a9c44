/*
 * Binds an Alipay account to the logged-in user. onCreate fills the two inputs from the cached
 * user when an account is already stored. onClick checks the real name (1 to 10 characters,
 * Chinese or ASCII letters only) and the account (1 to 30 characters of any kind), then BindAlipay
 * sends both with the user's credentials. MyStringRequest decodes the reply as UTF-8, and only a
 * reply starting with "ok" in quotes copies the new values into the cached user.
 */
package money;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.MoneyApp;

import cn.sports.step.R;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class BindAliPayActivity extends Activity implements View.OnClickListener {
	private EditText etx_realname, etx_alipayaccount;
	private Button btn_bind;
	private ImageView btn_back;
	private MoneyApp app;
	/**
	 * Holds the raw values read at the last click. The success callback copies them into the
	 * cached user, so they must not be replaced by their encoded forms.
	 */
	String realname, alipayaccount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_ali_pay);
		app = (MoneyApp) getApplication();
		etx_realname = findViewById(R.id.etx_realname);
		etx_alipayaccount = findViewById(R.id.etx_alipayaccount);
		btn_bind = findViewById(R.id.btn_alipay_ok);
		btn_back=findViewById(R.id.btn_back);

		btn_bind.setOnClickListener(this);
		btn_back.setOnClickListener(this);

		// Prefill happens only when an account is already stored, so a first-time user sees empty
		// fields.
		if (app.getCurrentUser() != null && app.getCurrentUser().getAlipayAccount() != null) {
			etx_realname.setText(app.getCurrentUser().getRealName() + "");
			etx_alipayaccount.setText(app.getCurrentUser().getAlipayAccount() + "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_alipay_ok:
			realname = etx_realname.getText().toString();
			alipayaccount = etx_alipayaccount.getText().toString();
			// The checks run in order and stop at the first failure. For example, "" or an
			// 11-character name fails here, and "Li Lei" fails the next check because the space is
			// not a letter.
			if (realname.equals("")||realname.length()>10) {
				Toast.makeText(BindAliPayActivity.this, "请正确填写支付宝账号的真实姓名！", Toast.LENGTH_LONG).show();
			}else if (!StringFilter(realname)) {
				Toast.makeText(BindAliPayActivity.this, "请正确填写支付宝账号的真实姓名！", Toast.LENGTH_LONG).show();
			} else if (alipayaccount.equals("")||alipayaccount.length()>30) {
				Toast.makeText(BindAliPayActivity.this, "请正确填写支付宝账号！", Toast.LENGTH_LONG).show();
			} else {
				BindAlipay(realname, alipayaccount);
			}
			break;
		case R.id.btn_back:
				this.finish();
			break;
		}
	}

	private void BindAlipay(String rn, String aa) {
		try {
			rn = URLEncoder.encode(rn, "utf-8");
			aa = URLEncoder.encode(aa, "utf-8");
		} catch (UnsupportedEncodingException e) {
			
			// UTF-8 is always supported by Java, so this branch does not run in practice. If it
			// did, the unencoded values would be sent.
			e.printStackTrace();
		}
		String url = MoneyApp.getIp() + "/api/bindalipay/?username=" + Uri.encode(app.getCurrentUser().getUsername()) + "&password="
				+ Uri.encode(app.getCurrentUser().getPassword()) + "&realname=" + rn + "&alipayaccount=" + aa + "&token="
				+ Uri.encode(app.getCurrentUser().getToken());
		RequestQueue req = app.getRequestQueue();
		req.add(new MyStringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// The success marker is the JSON string literal "ok", including its quotes. Any
				// other body is shown to the user as a message.
				if (response.startsWith("\"ok\"")) {
					
					// The cached user changes only after the server confirms, so a failed bind
					// leaves the old values in place.
					app.getCurrentUser().setRealName(realname);
					app.getCurrentUser().setAlipayAccount(alipayaccount);
					Toast.makeText(app, "支付宝账号绑定成功!", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(app, response, Toast.LENGTH_LONG).show();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Any Volley error, whether a timeout, a lack of connection or an HTTP error
				// status, gets this one generic message.
				Toast.makeText(app, "请求失败,请检查您的网络", Toast.LENGTH_LONG).show();
			}
		}));
	}

	/**
	 * Decodes the body as UTF-8 whatever the Content-Type says. Without a charset header, Volley's
	 * StringRequest would fall back to ISO-8859-1 and garble Chinese text.
	 */
	public class MyStringRequest extends StringRequest {

		public MyStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
			super(url, listener, errorListener);

		}

		// 按utf-8解码响应内容，避免中文乱码
		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			String rtContent = null;
			try {
				rtContent = new String(response.data, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Cache metadata still comes from the response headers, so only the charset handling
			// differs from the parent class.
			return Response.success(rtContent, HttpHeaderParser.parseCacheHeaders(response));

		}
	}

	/**
	 * [只允许字母和汉字]
	 * 
	 * @param str
	 *            传入的字符串
	 * @return 如果通过验证返回true,否则返回false
	 * @throws PatternSyntaxException
	 */
	public static boolean StringFilter(String str) throws PatternSyntaxException {
		// 只允许英文,中文
		String regEx = "^[\\u4e00-\\u9fa5a-zA-Z]+$";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.matches();

	}
}
