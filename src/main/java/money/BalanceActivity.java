/*
 * Shows the current user's income breakdown, fetched from the server each time the screen is
 * created. onCreate binds the ten amount labels in initData, then getIncome sends a GET request
 * carrying the cached user's username, password and token. When the reply is a JSON object, Gson
 * fills an income instance and each integer field is divided by 100 and written to its label with
 * two decimals. Any other reply text is shown as a toast, and network failures are only logged.
 * The back button closes the screen.
 */
package money;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import java.text.DecimalFormat;

//收益明细界面
public class BalanceActivity extends Activity implements View.OnClickListener {
    private ImageView btn_back;
    private TextView tv_total_balance, tv_total_locked, tv_total_cash, tv_total_cashed, tv_total_sportincome,
            tv_upperone, tv_uppertwo, tv_uppertwo_locked, tv_upperthree, tv_upperthree_locked;
    private MoneyApp app;
    /**
     * The pattern "0.00" always prints two decimals, padding with zeros: 5 / 100.0 prints "0.05"
     * and 12340 / 100.0 prints "123.40".
     */
    DecimalFormat df = new DecimalFormat("0.00");// 格式化小数，不足的补0

    /**
     * Set only inside the response callback, so it stays null until a JSON reply has been parsed.
     */
    private income ic;

    /**
     * Gson target for the reply. Fields are matched to JSON keys by their exact names, so renaming
     * a field changes which key fills it. Keys missing from the reply leave the field at 0.
     */
    class income {

        private int totaIincome;
        private int banlace;
        private int cash;
        private int totalLockIncome;
        private int stepIncomeTotal;
        private int upperOneIncome;
        private int upperTwoIncome;
        private int uppereTwoLockIncome;
        private int upperThreeIncome;
        private int upperThreeLockIncome;

        public int getTotaIincome() {
            return totaIincome;
        }

        public void setTotaIincome(int totaIincome) {
            this.totaIincome = totaIincome;
        }

        public int getBanlace() {
            return banlace;
        }

        public void setBanlace(int banlace) {
            this.banlace = banlace;
        }

        public int getCash() {
            return cash;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public int getTotalLockIncome() {
            return totalLockIncome;
        }

        public void setTotalLockIncome(int totalLockIncome) {
            this.totalLockIncome = totalLockIncome;
        }

        public int getStepIncomeTotal() {
            return stepIncomeTotal;
        }

        public void setStepIncomeTotal(int stepIncomeTotal) {
            this.stepIncomeTotal = stepIncomeTotal;
        }

        public int getUpperOneIncome() {
            return upperOneIncome;
        }

        public void setUpperOneIncome(int upperOneIncome) {
            this.upperOneIncome = upperOneIncome;
        }

        public int getUpperTwoIncome() {
            return upperTwoIncome;
        }

        public void setUpperTwoIncome(int upperTwoIncome) {
            this.upperTwoIncome = upperTwoIncome;
        }

        public int getUppereTwoLockIncome() {
            return uppereTwoLockIncome;
        }

        public void setUppereTwoLockIncome(int uppereTwoLockIncome) {
            this.uppereTwoLockIncome = uppereTwoLockIncome;
        }

        public int getUpperThreeIncome() {
            return upperThreeIncome;
        }

        public void setUpperThreeIncome(int upperThreeIncome) {
            this.upperThreeIncome = upperThreeIncome;
        }

        public int getUpperThreeLockIncome() {
            return upperThreeLockIncome;
        }

        public void setUpperThreeLockIncome(int upperThreeLockIncome) {
            this.upperThreeLockIncome = upperThreeLockIncome;
        }
    }

    /**
     * initData must run before getIncome, because the response callback writes straight into the
     * labels that initData looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);

        app = (MoneyApp) getApplication();
        initData();
        getIncome();

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any other id falls through and
        // is ignored.
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
        }

    }

    /**
     * Each lookup returns null if the id is absent from activity_balance, and the callback would
     * then fail on setText.
     */
    private void initData() {
        tv_total_balance = findViewById(R.id.tv_total_balance);
        tv_total_cash = findViewById(R.id.tv_total_cash);
        tv_total_cashed = findViewById(R.id.tv_total_cashed);
        tv_total_locked = findViewById(R.id.tv_total_locked);
        tv_total_sportincome = findViewById(R.id.tv_total_sportincome);
        tv_upperone = findViewById(R.id.tv_upperone);
        tv_uppertwo = findViewById(R.id.tv_uppertwo);
        tv_uppertwo_locked = findViewById(R.id.tv_uppertwo_locked);
        tv_upperthree = findViewById(R.id.tv_upperthree);
        tv_upperthree_locked = findViewById(R.id.tv_upperthree_locked);
    }

    /**
     * Requires app.getCurrentUser() to be non-null. The request goes through the app's shared
     * queue, and the reply arrives later on the main thread.
     */
    private void getIncome() {
        RequestQueue req = app.getRequestQueue();
        // Uri.encode escapes reserved characters so that credentials containing '&' or '=' cannot
        // split the query. For example, "a&b" is sent as "a%26b".
        String url = MoneyApp.getIp() + "/api/getincome?username=" + Uri.encode(app.getCurrentUser().getUsername()) + "&password="
                + Uri.encode(app.getCurrentUser().getPassword()) + "&token=" + Uri.encode(app.getCurrentUser().getToken());
        req.add(new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedu", "响应字符串：" + response);
                // A leading '{' is the only test for success. Any other body is treated as a
                // message for the user.
                if (response.startsWith("{")) {
                    Gson gson = new Gson();
                    ic = gson.fromJson(response, income.class);
                    // The labels map as follows: totaIincome goes to tv_total_balance, banlace to
                    // tv_total_cash, and cash to tv_total_cashed. For example, 12345 shows as
                    // "123.45".
                    tv_total_balance.setText("" + df.format(ic.getTotaIincome() / 100.0));
                    tv_total_cash.setText("" + df.format(ic.getBanlace() / 100.0));
                    tv_total_cashed.setText("" + df.format(ic.getCash() / 100.0));
                    tv_total_locked.setText("" + df.format(ic.getTotalLockIncome() / 100.0));
                    tv_total_sportincome.setText("" + df.format(ic.getStepIncomeTotal() / 100.0));
                    tv_upperone.setText("" + df.format(ic.getUpperOneIncome() / 100.0));
                    tv_uppertwo.setText("" + df.format(ic.getUpperTwoIncome() / 100.0));
                    tv_uppertwo_locked.setText("" + df.format(ic.getUppereTwoLockIncome() / 100.0));
                    tv_upperthree.setText("" + df.format(ic.getUpperThreeIncome() / 100.0));
                    tv_upperthree_locked.setText("" + df.format(ic.getUpperThreeLockIncome() / 100.0));
                } else {
                    // The raw reply text is shown unchanged.
                    Toast.makeText(BalanceActivity.this, response, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure is logged only, so the labels keep whatever text the layout gives them.
                Log.d("tedu", "请求失败了" + error.toString());

            }
        }));
    }
}
