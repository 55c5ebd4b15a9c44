/*
 * Offers two sport-code actions: transferring codes to another account, and exchanging an amount
 * for codes. onCreate shows the cached balance divided by 100 and the cached code count. Each
 * button disables itself on click, every failed validation re-enables it, and otherwise the
 * matching request method sends a GET whose callbacks re-enable it. A JSON reply is parsed into
 * sportsRes, refreshes both labels and stores the new code count on the cached user.
 */
package money;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

//转让代币或者兑换代币界面
public class ExchangeCodeActivity extends Activity implements View.OnClickListener {
	private ImageView btn_back;
	private TextView btn_exchange_sportcode, btn_convert_sportcode, tv_withdraw_balance, tv_withdraw_sportcodeamount;
	private EditText etx_amount, etx_account, et_convert_amount;
	private MoneyApp app;
	/**
	 * Filled from the inputs at click time and read later by the URL builders, so they hold the
	 * values of the last click.
	 */
	String amount,account,transferAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_code);
		app = (MoneyApp) getApplication();
		btn_back=findViewById(R.id.btn_back);
		tv_withdraw_balance = findViewById(R.id.tv_withdraw_balance);
		tv_withdraw_sportcodeamount = findViewById(R.id.tv_withdraw_sportcodeamount);
		btn_exchange_sportcode = findViewById(R.id.btn_exchange_sportcode);
		btn_convert_sportcode = findViewById(R.id.btn_convert_sportcode);
		etx_amount = findViewById(R.id.et_exchange_codeamount);
		etx_account = findViewById(R.id.et_exchange_acount);
		et_convert_amount = findViewById(R.id.et_convert_amount);
		btn_back.setOnClickListener(this);
		btn_exchange_sportcode.setOnClickListener(this);
		btn_convert_sportcode.setOnClickListener(this);

		if(app.getCurrentUser()!=null){
			// This is a plain double, not a formatted value, so a balance of 150 shows as "1.5"
			// rather than "1.50".
			tv_withdraw_balance.setText("" + app.getCurrentUser().getBalance() / 100.0);
			tv_withdraw_sportcodeamount.setText("" + app.getCurrentUser().getSportCode());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
				this.finish();
			break;
		case R.id.btn_convert_sportcode:
			account = etx_account.getText().toString();
			transferAmount = et_convert_amount.getText().toString();
			// Disabling the button first blocks repeat taps while a request is pending. Each
			// branch below that sends nothing turns it back on.
			btn_convert_sportcode.setEnabled(false);

			// Runs before the empty check and needs a cached user. Because the comparison ignores
			// case, "Alice" and "alice" both count as the user's own account.
			if(account.equalsIgnoreCase(app.getCurrentUser().getUsername())){
				Toast.makeText(ExchangeCodeActivity.this, "不能给自己转", Toast.LENGTH_LONG).show();
				btn_convert_sportcode.setEnabled(true);
			}else if(account.equals("")||transferAmount.equals("")){
				Toast.makeText(ExchangeCodeActivity.this, "请填写转让的账号或者数量", Toast.LENGTH_LONG).show();
				btn_convert_sportcode.setEnabled(true);
			}else if(!StringFilter(transferAmount)){
				Toast.makeText(ExchangeCodeActivity.this, "转让数量只能是正整数", Toast.LENGTH_LONG).show();
				btn_convert_sportcode.setEnabled(true);
			}else if(app.getCurrentUser().getSportCode()<Double.parseDouble(transferAmount)){
				Toast.makeText(ExchangeCodeActivity.this, "您的运动码不足", Toast.LENGTH_LONG).show();
				btn_convert_sportcode.setEnabled(true);
			}else{
				transferSportCode();
			}
			break;
		case R.id.btn_exchange_sportcode:
			// The button is disabled before reading the input, so every branch below that does not
			// send a request must re-enable it.
			btn_exchange_sportcode.setEnabled(false);
			amount = etx_amount.getText().toString();
			if (amount.equals("")) {
				Toast.makeText(ExchangeCodeActivity.this, "请填写兑换数量", Toast.LENGTH_LONG).show();
				btn_exchange_sportcode.setEnabled(true);
			}else if(!StringFilter(amount)){
				Toast.makeText(ExchangeCodeActivity.this, "兑换数量只能是正整数", Toast.LENGTH_LONG).show();
				btn_exchange_sportcode.setEnabled(true);
			} else if (Double.parseDouble(amount) > 1000) {
				Toast.makeText(ExchangeCodeActivity.this, "兑换数量太多", Toast.LENGTH_LONG).show();
				btn_exchange_sportcode.setEnabled(true);
			}
			else{
				exchangeSportCode();
			}
			break;
		}
	}

	/**
	 * The amount goes into the query unencoded, which relies on the digits-only check. The account
	 * is escaped with Uri.encode.
	 */
	private void transferSportCode() {
		String url = MoneyApp.getIp() + "/api/transfersportcode/?username=" + Uri.encode(app.getCurrentUser().getUsername()) + "&password="
				+ Uri.encode(app.getCurrentUser().getPassword()) + "&account=" + Uri.encode(account) + "&transferamount=" + transferAmount + "&token=" + Uri.encode(app.getCurrentUser().getToken());
		Log.w("tedu","转让提交的账号:"+account+",数量:"+transferAmount);
		RequestQueue req = app.getRequestQueue();
		req.add(new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// As with the other calls, only a leading '{' counts as success, and any other
				// body is shown as a message.
				if (response.startsWith("{")) {
					Gson gson = new Gson();
					sportsRes res = gson.fromJson(response, sportsRes.class);
					Toast.makeText(app, "转让成功!", Toast.LENGTH_LONG).show();
					btn_convert_sportcode.setEnabled(true);
					// The balance is only displayed. Only the sport code count is written back to
					// the cached user.
					tv_withdraw_balance.setText("" + res.getBalance() / 100.0);
					tv_withdraw_sportcodeamount.setText("" + res.getSportscode());
					app.getCurrentUser().setSportCode(res.getSportscode());
				} else {
					Toast.makeText(app, response, Toast.LENGTH_LONG).show();
					btn_convert_sportcode.setEnabled(true);
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(app, "请求失败,请检查您的网络", Toast.LENGTH_LONG).show();
				btn_convert_sportcode.setEnabled(true);
			}
		}));
	}

	/**
	 * Needs a cached user and an amount already validated by onClick. The response handling
	 * matches transferSportCode.
	 */
	private void exchangeSportCode() {
		String url = MoneyApp.getIp() + "/api/exchangesportcode/?username=" + Uri.encode(app.getCurrentUser().getUsername()) + "&password="
				+ Uri.encode(app.getCurrentUser().getPassword()) + "&amount=" + amount + "&token=" + Uri.encode(app.getCurrentUser().getToken());
		RequestQueue req = app.getRequestQueue();
		req.add(new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				if (response.startsWith("{")) {
					Toast.makeText(app, "兑换成功!", Toast.LENGTH_LONG).show();
					btn_exchange_sportcode.setEnabled(true);
					Gson gson = new Gson();
					sportsRes res = gson.fromJson(response, sportsRes.class);
					// On success this also enables the transfer button, not just the exchange
					// button.
					btn_convert_sportcode.setEnabled(true);
					tv_withdraw_balance.setText("" + res.getBalance() / 100.0);
					tv_withdraw_sportcodeamount.setText("" + res.getSportscode());
					app.getCurrentUser().setSportCode(res.getSportscode());
				} else {
					Toast.makeText(app, response, Toast.LENGTH_LONG).show();
					btn_exchange_sportcode.setEnabled(true);
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(app, "请求失败,请检查您的网络", Toast.LENGTH_LONG).show();
				btn_exchange_sportcode.setEnabled(true);
			}
		}));
	}

	/**
	 * Gson target for both replies, matched to the keys "balance" and "sportscode". Keys that are
	 * missing leave the field at 0.
	 */
	class sportsRes{
		private int balance;
		private int sportscode;

		public int getBalance() {
			return balance;
		}

		public void setBalance(int balance) {
			this.balance = balance;
		}

		public int getSportscode() {
			return sportscode;
		}

		public void setSportscode(int sportscode) {
			this.sportscode = sportscode;
		}
	}

	/**
	 * [只允许正整数]
	 * 
	 * @param str
	 *            传入的字符串
	 * @return 如果通过验证返回true,否则返回false
	 * @throws PatternSyntaxException
	 */
	public static boolean StringFilter(String str) throws PatternSyntaxException {
		// 只允许不以0开头的数字
		String regEx = "^[1-9]\\d*$";
		// Java's \d matches only ASCII 0-9 here. For example, "12" passes, and "012", "-3" and ""
		// fail.
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.matches();
	}
}
