/*
 * Shows a ranking list fetched from the server. onCreate wires the back button and then calls
 * getHyb, which queues a GET to /api/gethyb on the app-wide Volley queue. When the body looks like
 * a JSON array of objects, Gson turns it into a list of Huiyuanbang that HybAdapter renders. Any
 * other body, or a network error, only produces a long toast and leaves the list empty.
 */
package money;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import entity.Huiyuanbang;

import java.util.List;

public class HuiYuanActivity extends Activity implements View.OnClickListener{
	private ImageView btn_back;
	private ListView memberList;
	private HybAdapter adapter;
	private MoneyApp app;
	/**
	 * Set only inside the response callback, so it stays null until a valid array arrives.
	 */
	private List<Huiyuanbang> hyb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hui_yuan);
		btn_back=findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		getHyb();
	}
	@SuppressLint("ShowToast")
	private void getHyb() {
		app=(MoneyApp) getApplication();
		memberList=findViewById(R.id.hylist);
		String url=MoneyApp.getIp()+"/api/gethyb";
		RequestQueue req=app.getRequestQueue();
		req.add(new StringRequest(url, new Response.Listener<String>() {

			public void onResponse(String response) {
				Log.d("tedu", "会员榜返回数据=  "+response);
				// Only bodies beginning with [{ are parsed, so error text is never handed to Gson;
				// an empty array [] also takes the failure branch.
				if (response.startsWith("[{")) {
					hyb = new Gson().fromJson(response, new TypeToken<List<Huiyuanbang>>() {
					}.getType());
					adapter=new HybAdapter(HuiYuanActivity.this, hyb);
					memberList.setAdapter(adapter);
				}else {
					Toast.makeText(HuiYuanActivity.this, "数据获取失败！", Toast.LENGTH_LONG).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("tedu", "请求失败了");
				Toast.makeText(HuiYuanActivity.this, "请求失败,请检查您的网络", Toast.LENGTH_LONG).show();
			}
		}));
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

}
