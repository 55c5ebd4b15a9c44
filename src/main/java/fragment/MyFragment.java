/*
 * Shows the signed-in user's account page. onCreateView inflates the layout, initData looks up
 * each view and fills in the name, invite code and three income totals from the application's
 * current user, and addListener then makes this fragment the click handler of the menu entries.
 * Each tap arrives in onClick, which maps the tapped view's id either to a screen to start or to a
 * toast. The MoneyApp instance is shared state: it supplies the current user and also receives the
 * step income TextView.
 */
package fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.MoneyApp;

import cn.sports.step.R;

import java.text.DecimalFormat;

import money.AgentActivity;
import money.BalanceActivity;
import money.BindAliPayActivity;
import money.ExchangeCodeActivity;
import money.JiHuoActivity;
import money.KeFuActivity;
import money.ShareIncomeRecordActivity;
import money.ShareMemberActivity;
import money.StepIncomeRecordActivity;
import money.TxjlActiviy;
import money.UpdatepwdActivity;
import money.aboutActivity;

/**
 * The lint check is suppressed because MainActivity builds it through the constructor that takes
 * an argument.
 */
@SuppressLint("ValidFragment")
public class MyFragment extends Fragment implements View.OnClickListener {

    private TextView btn_step_income_record,inviteCode,username;
    private TextView tv_changepwd;
    private TextView tv_exchangeCode,tv_aboutus,tv_bindAlipay,tv_activityMember;
    private TextView tv_allincome, tv_mycash, tv_kefu, tv_shareincome,tv_sharemember,tv_agent,tv_mybag;
    /**
     * Application object from the constructors; it supplies the current user, is handed the step
     * income view, and serves as the toast context.
     */
    private MoneyApp app;
    private LinearLayout ll_income,ll_step,ll_share,ll_agent;
    private View ll_agent_view;
    /**
     * Gives two fixed decimal places and at least one integer digit, so 5 / 100.0 prints as "0.05"
     * and 1234 / 100.0 prints as "12.34".
     */
    DecimalFormat df   = new DecimalFormat("0.00");

    public MyFragment(MoneyApp app) {
        this.app = app;
    }

    /** For the fragment manager, which restores the fragment when its activity is recreated. */
    public MyFragment() {
        // Falls back to the application singleton, so a fragment restored by the system gets the
        // same kind of app reference as one built with the one-argument constructor.
        this(MoneyApp.getApp());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_my, null);

        // initData must run first: addListener dereferences the fields it assigns, and the reverse
        // order would throw a NullPointerException.
        initData(view);
        addListener();
        return view;
    }

    private void addListener() {
        tv_activityMember.setOnClickListener(this);
        //修改登录密码
        tv_changepwd.setOnClickListener(this);
        //绑定支付宝帐号
        tv_bindAlipay.setOnClickListener(this);
        tv_exchangeCode.setOnClickListener(this);
        //步数收益
        ll_step.setOnClickListener(this);
        //总收益
        ll_income.setOnClickListener(this);
        //提现记录
        tv_mycash.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        tv_sharemember.setOnClickListener(this);
        tv_mybag.setOnClickListener(this);
        tv_aboutus.setOnClickListener(this);
        tv_agent.setOnClickListener(this);
    }

    private void initData(View view) {

        tv_activityMember = view.findViewById(R.id.tv_activityMember);
        tv_changepwd= view.findViewById(R.id.tv_changepwd);
        tv_bindAlipay=view.findViewById(R.id.tv_bindAlipay);
        tv_exchangeCode=view.findViewById(R.id.tv_exchangeCode);
        username=view.findViewById(R.id.tv_user_name);
        inviteCode=view.findViewById(R.id.tv_invitecode);
        btn_step_income_record=view.findViewById(R.id.btn_step_income_record);
        tv_allincome=view.findViewById(R.id.tv_allincome);
        ll_step=view.findViewById(R.id.ll_step);
        ll_share =view.findViewById(R.id.ll_share);
        ll_income =view.findViewById(R.id.ll_income);
        tv_sharemember =view.findViewById(R.id.tv_sharemember);
        tv_mybag=view.findViewById(R.id.tv_mybag);
        tv_aboutus=view.findViewById(R.id.tv_aboutus);
        ll_agent =view.findViewById(R.id.ll_agent);
        ll_agent_view=view.findViewById(R.id.ll_agent_view);
        tv_agent=view.findViewById(R.id.tv_agent);
        // Hands the step income TextView to the application object, so code outside this fragment
        // holds a reference to this view.
        app.setTv_allStepIncome(btn_step_income_record);
        tv_allincome =view.findViewById(R.id.tv_allincome);
        tv_shareincome =view.findViewById(R.id.tv_shareincome);
        tv_mycash=view.findViewById(R.id.tv_mycash);
        tv_kefu=view.findViewById(R.id.tv_kefu);
        //判断  app.user 是否为空
        if(app.getCurrentUser() != null){
            // Agents get a suffix after their name, and the agent row and its separator view are
            // made visible; for other users those views keep the visibility set in the layout.
            // With no current user none of these texts are set and the layout defaults remain.
            if(app.getCurrentUser().isAgent == 1){
                username.setText(app.getCurrentUser().getUsername()+"[代理]");
                ll_agent_view.setVisibility(View.VISIBLE);
                ll_agent.setVisibility(View.VISIBLE);
            } else {
                username.setText(""+app.getCurrentUser().getUsername());
            }
            inviteCode.setText("邀请码：" + app.getCurrentUser().getInviteCode());
            // Each amount is divided by 100.0 before formatting, so a stored 250 shows as "2.50".
            btn_step_income_record.setText(""+df.format(app.getCurrentUser().getTotalStepIncome()/100.0));
            tv_shareincome.setText(df.format(app.getCurrentUser().getShareTotalIncome()/100.0));
            tv_allincome.setText(df.format(app.getCurrentUser().getTotalIncome()/100.0));
        }
    }

    @Override
    public void onClick(View v) {
        // A view id with no matching case falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.tv_exchangeCode:
                startActivity(new Intent(getActivity(), ExchangeCodeActivity.class));
                break;
            case R.id.tv_aboutus:
                startActivity(new Intent(getActivity(), aboutActivity.class));
                break;
            case R.id.tv_changepwd:
                startActivity(new Intent(getActivity(), UpdatepwdActivity.class));
                break;
            case R.id.tv_bindAlipay:
                startActivity(new Intent(getActivity(), BindAliPayActivity.class));
                break;
            case R.id.tv_mybag:
                // The bag entry opens no screen; it only shows a long toast, using the application
                // as the context.
                Toast.makeText(app, "正在研发，敬请期待！", Toast.LENGTH_LONG).show();
                break;
            case R.id.tv_activityMember:
                startActivity(new Intent(getActivity(), JiHuoActivity.class));
                break;
            case R.id.tv_sharemember:
                startActivity(new Intent(getActivity(), ShareMemberActivity.class));
                break;
            case R.id.tv_mycash:
                startActivity(new Intent(getActivity(), TxjlActiviy.class));
                break;
            case R.id.ll_step:
                startActivity(new Intent(getActivity(), StepIncomeRecordActivity.class));
                break;
            case R.id.ll_share:
                startActivity(new Intent(getActivity(), ShareIncomeRecordActivity.class));
                break;
                case R.id.tv_kefu :
                startActivity(new Intent(getActivity(), KeFuActivity.class));
                break;
                case R.id.ll_income :
                startActivity(new Intent(getActivity(), BalanceActivity.class));
                break;
                case R.id.tv_agent :
                startActivity(new Intent(getActivity(), AgentActivity.class));
                break;
        }
    }

}
