/*
 * Shows one notice whose id comes from the "id" extra. A Volley GET goes to MoneyApp's server, and
 * the reply is handled on the main thread. A reply starting with "[{" is parsed as a notice list,
 * and its first entry fills the title, time and content. Any other reply text is shown as a toast,
 * and a failed request shows a fixed network toast.
 */
package money;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.MoneyApp;

import cn.sports.step.R;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import entity.Notice;

import utils.DateTimeUtils;
import utils.GsonExt;

/**
 * 公告详情，公告id由 extra "id" 传入
 */
public class NewsDetailActivity extends Activity implements View.OnClickListener {
	private TextView tv_title, tv_time, tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		findViewById(R.id.btn_back).setOnClickListener(this);
		tv_title = findViewById(R.id.tv_news_title);
		tv_time = findViewById(R.id.tv_news_time);
		tv_content = findViewById(R.id.tv_news_content);
		getNotice(getIntent().getStringExtra("id"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}

	private void getNotice(String id) {
		// Uri.encode escapes characters such as & or spaces so the id cannot change the query.
		String url = MoneyApp.getIp() + "/api/getnewsdetail?id=" + Uri.encode(id);
		RequestQueue req = ((MoneyApp) getApplication()).getRequestQueue();
		req.add(new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d("tedu", "公告详情返回数据=  " + response);
				// Only an array of objects counts as data. An empty "[]" fails this test, and its
				// text is shown in the toast.
				if (response.startsWith("[{")) {
					Notice notice = GsonExt.getListNoticeByGson(response).get(0);
					tv_title.setText(notice.getTitle());
					// The time is read as milliseconds and printed as yyyy-MM-dd HH:mm:ss in the
					// device's time zone.
					tv_time.setText(DateTimeUtils.getFormattedTime(notice.getTime()));
					tv_content.setText(notice.getContent());
				} else {
					Toast.makeText(NewsDetailActivity.this, response, Toast.LENGTH_LONG).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(NewsDetailActivity.this, "请求失败,请检查您的网络", Toast.LENGTH_LONG).show();
			}
		}));
	}
}
