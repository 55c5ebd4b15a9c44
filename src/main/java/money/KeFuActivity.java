/*
 * Shows up to four contact numbers as buttons and copies a tapped number to the clipboard.
 * onCreate binds the four buttons into the tvqq array in a fixed order that both onClick and
 * getKefu rely on, then calls getKefu. That request fetches /api/getkefu, parses the JSON into
 * Kefu and splits its qq field on #, so the n-th piece becomes the text of the n-th button. Until
 * the reply arrives, the buttons keep their layout text.
 */
package money;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.MoneyApp;

import cn.sports.step.R;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

public class KeFuActivity extends Activity implements View.OnClickListener{
	private MoneyApp app;
	private ImageView btn_back;// 返回按钮
	/**
	 * Index order matches the ids tv_kefu_qq, tv_kefu_qq1, tv_kefu_qq2 and tv_kefu_qq3.
	 */
	private Button[] tvqq = new Button[4];//QQ号码
	private Kefu kefu;//客服对象
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ke_fu);
		app= (MoneyApp) getApplication();
		
		btn_back=findViewById(R.id.btn_back);
		
		tvqq[0]=findViewById(R.id.tv_kefu_qq);
		tvqq[1]=findViewById(R.id.tv_kefu_qq1);
		tvqq[2]=findViewById(R.id.tv_kefu_qq2);
		tvqq[3]=findViewById(R.id.tv_kefu_qq3);
		for (int i = 0; i < tvqq.length; i++) {
			tvqq[i].setOnClickListener(this);
		}
		
		btn_back.setOnClickListener(this);

		getKefu();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Each number case copies whatever text its own button currently shows, so a tap before
		// the reply arrives copies the layout text.
		case R.id.tv_kefu_qq:
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(tvqq[0].getText());
			Toast.makeText(KeFuActivity.this, "QQ号码复制成功。", Toast.LENGTH_LONG).show();
			break;
		case R.id.tv_kefu_qq1:
			ClipboardManager cm1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cm1.setText(tvqq[1].getText());
			Toast.makeText(KeFuActivity.this, "QQ号码复制成功。", Toast.LENGTH_LONG).show();
			break;
		case R.id.tv_kefu_qq2:
			ClipboardManager cm2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cm2.setText(tvqq[2].getText());
			Toast.makeText(KeFuActivity.this, "QQ号码复制成功。", Toast.LENGTH_LONG).show();
			break;
		case R.id.tv_kefu_qq3:
			ClipboardManager cm3 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cm3.setText(tvqq[3].getText());
			Toast.makeText(KeFuActivity.this, "QQ号码复制成功。", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
	
	private void getKefu(){
		String url = MoneyApp.getIp() + "/api/getkefu";
		RequestQueue req = app.getRequestQueue();
		req.add(new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (response.startsWith("{")) {
					kefu = new Gson().fromJson(response, Kefu.class);
					// Example: a qq value of 111#222 gives two pieces. These fill the first two
					// buttons and leave the other two unchanged.
					String[] kfqqArray=kefu.qq.split("#");
					for (int i = 0; i < kfqqArray.length; i++) {
						tvqq[i].setText(""+kfqqArray[i]);
					}
				} else {
					// A non-JSON reply is shown as-is, and the buttons keep their previous text.
					Toast.makeText(KeFuActivity.this, response, Toast.LENGTH_LONG).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("tedu", "请求失败了");
				Toast.makeText(KeFuActivity.this, "请求失败,请检查您的网络", Toast.LENGTH_LONG).show();
			}
		}));
	}
	
	/**
	 * Gson target for the contact reply. qq holds the numbers as one #-separated string.
	 */
	public class Kefu {

		private String qq;
		private String weixin;
		public String getQq() {
			return qq;
		}
		public void setQq(String qq) {
			this.qq = qq;
		}
		public String getWeixin() {
			return weixin;
		}
		public void setWeixin(String weixin) {
			this.weixin = weixin;
		}	
	}
}
