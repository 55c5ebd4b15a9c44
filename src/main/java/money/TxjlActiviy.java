/*
 * Lists the user's withdrawal records and lets the user apply for a new withdrawal. The record
 * list is fetched on creation and fetched again after each accepted application. applyCash
 * collects a whole-number amount in a dialog, stores it in tixianjine and calls tixian. tixian
 * checks the amount against the balance and the account-type rules before sending the application.
 * A server reply counts as success or failure by its first character, and other reply text is
 * shown as a toast.
 */
package money;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import app.MoneyApp;

import cn.sports.step.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import entity.Txjl;

import java.util.List;

/**
 * 
 * 功能:
 *  提现记录与申请提现,按钮为:申请提现。
 *  账户类型为0时提现金额需不少于200；
 *  其他账户提现金额需不少于200且为100的倍数。
 *
 */
public class TxjlActiviy extends Activity implements View.OnClickListener {
	private Button btn_applycash;
	private ListView list;
	private MoneyApp app;
	private ImageView btn_back;
	private List<Txjl> txjls;
	private TxjlAdapter adapter;
	private AlertDialog ad_applycash;
	/**
	 * Amount entered in the dialog, in whole units; applyCash sets it just before calling tixian,
	 * which reads it for the checks and the cashnum parameter.
	 */
	private int tixianjine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_txjl);
		app = (MoneyApp) getApplication();
		// init must run before addListener, which calls setOnClickListener on the buttons that
		// init finds.
		init();
		addListener();
		getApplyForCash();
	}

	private void init() {
		btn_applycash = findViewById(R.id.btn_applycash);
		btn_back = findViewById(R.id.btn_back);
	}

	private void addListener() {
		btn_applycash.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_applycash:
			applyCash();
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void getApplyForCash() {
		// Also called after a successful application, so each call replaces the adapter with one
		// built from the fresh reply.
		list = findViewById(R.id.list_applyrecord);
		String url = MoneyApp.getIp() + "/api/cashrecorder?username="
				+ Uri.encode(app.getCurrentUser().getUsername()) + "&password="
				+ Uri.encode(app.getCurrentUser().getPassword()) + "&token="
				+ Uri.encode(app.getCurrentUser().getToken());
		RequestQueue req = app.getRequestQueue();
		req.add(new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d("tedu", "提现记录返回数据=  " + response);
				// Only a non-empty JSON array is parsed; "[]" or a server message is toasted as
				// raw text, and the list keeps its previous adapter.
				if (response.startsWith("[{")) {
					Gson g = new Gson();
					txjls = g.fromJson(response,
							new TypeToken<List<Txjl>>() {
							}.getType());
					adapter = new TxjlAdapter(
							TxjlActiviy.this, txjls);
					list.setAdapter(adapter);
				} else {
					Toast.makeText(TxjlActiviy.this, response,
							Toast.LENGTH_LONG).show();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(TxjlActiviy.this,
						"请求失败,请检查您的网络", Toast.LENGTH_LONG).show();
			}
		}));
	}
	/**
	 * 提现判断
	 */
	private void tixian() {
		// The balance is held in hundredths and divided by 100 before the comparison: a balance of
		// 25000 allows at most 250, so entering 260 is refused here before the type checks run.
		if (app.getCurrentUser().getBalance() / 100 < tixianjine) {
			// 如果提现金额大于用户可提现金额
			Toast.makeText(TxjlActiviy.this, "失败,您提现金额不能大于可提现金额!",
					Toast.LENGTH_LONG).show();
		}else if (app.getCurrentUser().getAccountType() == 0) {
			// 账户类型为0：只要求不少于200
			if (tixianjine < 200) {
				// 如果提现金额小于200
				Toast.makeText(TxjlActiviy.this, "提现最少200起提",
						Toast.LENGTH_LONG).show();
			} else{
				RequestQueue req = app.getRequestQueue();
				// cashnum carries the whole-unit amount as typed; credentials are URL-encoded the
				// same way as in the list request.
				String url = MoneyApp.getIp() + "/api/applyforcash?username="
						+ Uri.encode(app.getCurrentUser().getUsername()) + "&password=" + Uri.encode(app.getCurrentUser().getPassword())
						+ "&token=" + Uri.encode(app.getCurrentUser().getToken()) + "&cashnum="+tixianjine;
				Log.d("tedu", "url1 cashnum=" + tixianjine);
				StringRequest sr = new StringRequest(url,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								Log.d("tedu", "url1返回成功=" + response);
								// A reply starting with "{" counts as success; anything else is
								// treated as an error message and shown.
								if (response.startsWith("{")) {
									Toast.makeText(
											getApplicationContext(),
											"提现成功！",
											Toast.LENGTH_LONG).show();
                                    getApplyForCash();
								} else {
									Toast.makeText(
											getApplicationContext(),
											response,
											Toast.LENGTH_LONG).show();
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(getApplicationContext(),
										"请求失败请重试", Toast.LENGTH_LONG)
										.show();
							}
						});
				// A 10-second timeout with zero retries means a slow application is reported as
				// failed instead of being sent a second time.
				sr.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				req.add(sr);
			}
		} else {
			// 其他账户：不少于200且为100的倍数
			if (tixianjine < 200) {
				// 如果提现金额小于200
				Toast.makeText(TxjlActiviy.this, "最低提现额为200元",
						Toast.LENGTH_LONG).show();
			} else if (tixianjine%100!=0){
				// Reached for amounts of 200 or more that are not multiples of 100, such as 250;
				// 300 passes on to the request.
				Toast.makeText(TxjlActiviy.this, "只能提现100元的倍数",
						Toast.LENGTH_LONG).show();
			}else {
				RequestQueue req = app.getRequestQueue();
				String url = MoneyApp.getIp() + "/api/applyforcash?username="
						+ Uri.encode(app.getCurrentUser().getUsername()) + "&password=" + Uri.encode(app.getCurrentUser().getPassword())
						+ "&token=" + Uri.encode(app.getCurrentUser().getToken()) + "&cashnum="+tixianjine;
				Log.d("tedu", "url1 cashnum=" + tixianjine);
				StringRequest sr = new StringRequest(url,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								Log.d("tedu", "url1返回成功=" + response);
								if (response.startsWith("{")) {
									// This branch differs from the account-type-0 one only in its
									// success message and in using the activity rather than the
									// application context for toasts.
									Toast.makeText(
											TxjlActiviy.this,
											"提现成功，扣10%手续费！",
											Toast.LENGTH_LONG).show();
									getApplyForCash();
								} else {
									Toast.makeText(
											TxjlActiviy.this,
											response,
											Toast.LENGTH_LONG).show();
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(TxjlActiviy.this,
										"请求失败请重试", Toast.LENGTH_LONG)
										.show();
							}
						});
				sr.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				req.add(sr);
			}
		}
	}

	/**
	 * 提现按钮
	 */
	private void applyCash() {
		final EditText et = new EditText(this);
		et.setSingleLine();
		// TYPE_CLASS_NUMBER gives a numeric keyboard, but the text is still parsed and checked
		// below.
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		new android.app.AlertDialog.Builder(this).setTitle("请输入提现金额")
				.setIcon(R.drawable.ic_launcher).setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String input = et.getText().toString();
						// An empty field is rejected before parsing, since parseInt would throw on
						// it.
						if (input.equals("")) {
							Toast.makeText(getApplicationContext(),
									"提现金额不能为空！" + input, Toast.LENGTH_LONG).show();
						} else {
							try {
								// Values outside int range, such as 3000000000, throw
								// NumberFormatException and show the integer prompt; the catch
								// also wraps tixian, so any exception raised there shows the same
								// prompt.
								tixianjine = Integer.parseInt(input);
								tixian();
							} catch (Exception e) {
								Toast.makeText(
										getApplicationContext(),
										"请输入整数",
										Toast.LENGTH_LONG).show();
							}
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	class Cash {
		private int balance;

		public int getBalance() {
			return balance;
		}

		public void setBalance(int balance) {
			this.balance = balance;
		}

	}
}
