/*
 * Shows the current user's share income records. On creation it requests them from the server with
 * the user's credentials. When the reply is a JSON array of objects, Gson parses it into
 * shareRecord items, which go to a ShareIncomeRecordAdapter on the list view. Any other reply text
 * is shown as a toast, a network failure shows a fixed message, and the back button only finishes
 * the activity.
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

import java.text.DecimalFormat;
import java.util.List;

/**
 * 用户分享收益明细
 *
 *
 */
public class ShareIncomeRecordActivity extends Activity implements
        View.OnClickListener {
    private ListView list;
    private ImageView btn_back;
    /**
     * Holds the records parsed from the latest reply; it stays null until a reply starting with
     * "[{" arrives.
     */
    private List<shareRecord> sr;
    private MoneyApp app;
    private ShareIncomeRecordAdapter adapter;
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_income_record);
        app = (MoneyApp) getApplication();
        btn_back= findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        // Called last, after the layout is set and app is assigned, because the request reads the
        // current user from app.
        getShareIncomeRecord();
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

    private void getShareIncomeRecord() {
        list = findViewById(R.id.list_shareIncomeRecord);
        // Each credential is passed through Uri.encode so characters such as & or = inside it
        // cannot break the query string.
        String url = MoneyApp.getIp() + "/api/getshareincomerecord?username="
                + Uri.encode(app.getCurrentUser().getUsername()) + "&password="
                + Uri.encode(app.getCurrentUser().getPassword()) + "&token="
                + Uri.encode(app.getCurrentUser().getToken());
        RequestQueue req = app.getRequestQueue();
        req.add(new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("tedu", "分享收益返回数据=  " + response);
                // Only a non-empty JSON array is parsed; an empty array "[]" or any server message
                // falls to the else branch, and its raw text is toasted.
                if (response.startsWith("[{")) {
                    Gson g = new Gson();
                    // The anonymous TypeToken subclass keeps the generic List<shareRecord> type,
                    // so Gson builds shareRecord elements rather than maps.
                    sr = g.fromJson(response,
                            new TypeToken<List<shareRecord>>() {
                            }.getType());
                    adapter = new ShareIncomeRecordAdapter(
                            ShareIncomeRecordActivity.this, sr);
                    list.setAdapter(adapter);
                } else {
                    Toast.makeText(ShareIncomeRecordActivity.this, response,
                            Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ShareIncomeRecordActivity.this,
                        "请求失败,请检查您的网络", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Gson fills these fields by name from the reply objects; the adapter divides jine by 100 for
     * display and shows status 0 as frozen.
     */
    class shareRecord {
        private String fromeUser;
        private int jine;
        private int status;
        private long time;

        public int getJine() {
            return jine;
        }

        public void setJine(int jine) {
            this.jine = jine;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getFromeUser() {
            return fromeUser;
        }

        public void setFromeUser(String fromeUser) {
            this.fromeUser = fromeUser;
        }
    }

}
