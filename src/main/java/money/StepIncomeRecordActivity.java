/*
 * Shows the current user's walking income records. On creation it requests them from the server
 * with URL-encoded credentials. When the reply is a JSON array of objects, Gson parses it into
 * StepIncomeRecord items for a StepIncomeRecordAdapter. Other reply text is toasted as is, a
 * network error shows a fixed message, and the back button finishes the activity.
 */
package money;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import app.MoneyApp;

import cn.sports.step.R;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import entity.StepIncomeRecord;

import java.util.List;

/**
 * 用户步行收益明细
 * 
 *
 */
public class StepIncomeRecordActivity extends Activity implements
		View.OnClickListener {
	private ListView list;
	private List<StepIncomeRecord> sir;
	private StepIncomeRecordAdapter adapter;
	private MoneyApp app;
	private ImageView btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_step_income_record);
		app = (MoneyApp) getApplication();
		btn_back = findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		// Runs after app is assigned, since the request reads the current user's credentials from
		// it.
		getStepIncomeRecord();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void getStepIncomeRecord() {
		list = findViewById(R.id.list_stepIncomeRecord);
		String url = MoneyApp.getIp() + "/api/getstepincomerecord?username="
				+ Uri.encode(app.getCurrentUser().getUsername()) + "&password="
				+ Uri.encode(app.getCurrentUser().getPassword()) + "&token="
				+ Uri.encode(app.getCurrentUser().getToken());
		RequestQueue req = app.getRequestQueue();
		req.add(new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d("tedu", "步行收益返回数据=  " + response);
				// An empty array "[]" does not match this prefix, so it is toasted like a server
				// message instead of clearing the list.
				if (response.startsWith("[{")) {
					Gson g = new Gson();
					sir = g.fromJson(response,
							new TypeToken<List<StepIncomeRecord>>() {
							}.getType());
					adapter = new StepIncomeRecordAdapter(
							StepIncomeRecordActivity.this, sir);
					// A fresh adapter is built for each reply rather than updating an existing
					// one.
					list.setAdapter(adapter);
				} else {
					Toast.makeText(StepIncomeRecordActivity.this, response,
							Toast.LENGTH_LONG).show();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(StepIncomeRecordActivity.this, "请求失败,请检查您的网络",
						Toast.LENGTH_LONG).show();
			}
		}));
	}
}
