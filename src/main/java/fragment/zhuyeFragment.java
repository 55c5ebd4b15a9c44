/*
 * Shows a home screen of step and income figures: today's, yesterday's and total steps, a calories
 * value, a progress ring against the step target, and income amounts taken from the app object and
 * its current user. onCreateView finds the views, fills them from stored settings, then starts and
 * binds StepService. Once connected, the service's counts fill the step views, and a registered
 * callback refreshes them on every update, adding a timestamped line to a log text while the count
 * is below a threshold. Two header tabs swap which pair of panels is shown, and onDestroy unbinds
 * and stops the service if binding succeeded.
 */
package fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.MoneyApp;

import cn.sports.step.R;

import entity.Setting;
import entity.User;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import step.UpdateUiCallBack;
import step.service.StepService;
import step.utils.SharedPreferencesUtils;

import utils.FixString;

import view.StepArcView;

@SuppressLint("ValidFragment")
public class zhuyeFragment extends Fragment implements View.OnClickListener{

	private SharedPreferencesUtils sp;
	private User user;
	private Setting setting;
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Always shows two decimals; amounts are divided by 100.0 first, so 1234 shows as 12.34 and 5
	 * as 0.05.
	 */
	DecimalFormat decimalFormat=new DecimalFormat("0.00");
	private SoundPool soundPool;
	private MoneyApp app;
	private TextView tv_cal;
	private TextView tv_data;
	private TextView tv_day_income;
	private TextView tv_dayStep;
	private TextView tv_isSupport;
	private TextView tv_set;
	private TextView tv_surplusTimes;
	private TextView tv_targetIncome;
	private TextView tv_total_income;
	private TextView tv_totalStep;
	private TextView tv_yesterday_income;
	private TextView tv_yesterdayStep;
	private TextView tv_zr;
	private Context context;
	private Activity activity;
	private RelativeLayout rl_step;
	private RelativeLayout rl_step_count;
	private RelativeLayout rl_mining;
	private RelativeLayout rl_income;
	private StepArcView cc;
	@SuppressLint("ValidFragment")
	public zhuyeFragment(MoneyApp app,Context context ,Activity activity) {
		Log.i("tedu", "主页进来了!!!");
		this.app=app;
		this.context=context;
		this.activity=activity;
	}
	/** For the fragment manager, which restores the fragment when its activity is recreated. */
	public zhuyeFragment() {
		// Passes the same MoneyApp instance as both app and context, and leaves activity null.
		this(MoneyApp.getApp(), MoneyApp.getApp(), null);
	}
	private TextView tv_miningstring;
	/**
	 * Must run before initData and addListener, which use these fields without checking them.
	 */
	private void assignViews(View h) {
		tv_data=h.findViewById(R.id.tv_data);
		cc = h.findViewById(R.id.cc);
		tv_set=h.findViewById(R.id.tv_set);
		tv_isSupport=h.findViewById(R.id.tv_isSupport);
		tv_yesterdayStep=h.findViewById(R.id.tv_yesterday_step);
		tv_dayStep=h.findViewById(R.id.tv_day_step);
		tv_totalStep=h.findViewById(R.id.tv_total_step);
		tv_yesterday_income=h.findViewById(R.id.tv_yesterday_income);
		tv_day_income=h.findViewById(R.id.tv_day_income);
		tv_total_income=h.findViewById(R.id.tv_total_income);
		tv_targetIncome=h.findViewById(R.id.tv_targetIncome);
		tv_surplusTimes=h.findViewById(R.id.tv_surplusTimes);
		tv_cal=h.findViewById(R.id.tv_cal);
		
		// Gives the app object the same text views that initData fills below.
		app.setTv_surplusTime(tv_surplusTimes);
		app.setTv_allStepIncome(tv_total_income);
		app.setTv_yesterdayStepIncome(tv_yesterday_income);
		app.setTv_dayStepIncome(tv_day_income);
		app.setTv_resMsg(tv_targetIncome);
		
		
		rl_step=h.findViewById(R.id.rl_step);
		rl_step_count=h.findViewById(R.id.rl_step_count);
		rl_mining=h.findViewById(R.id.rl_mining);
		rl_income=h.findViewById(R.id.rl_income);
		tv_miningstring=h.findViewById(R.id.tv_miningstring);
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, layout params from container are not applied to the root view.
		View h=inflater.inflate(R.layout.fragment_zhuye, null);
		assignViews(h);
		initData();
		addListener();
		app.getRtlogin().setVisibility(View.INVISIBLE);
		
		return h;
	}
	
	private void addListener() {
		tv_set.setOnClickListener(this);
		tv_data.setOnClickListener(this);
	}
	
	private void initData() {
		sp = new SharedPreferencesUtils(context);
		// The stored target is a String, defaulting to getDownSteps() as text; it must hold a
		// decimal integer, or parseInt throws.
		String planWalk_QTY = (String) sp.getParam("planWalk_QTY", ""+app.getSetting().getDownSteps()); 
		// The ring shows zero progress until the service reports a count.
		cc.setCurrentCount(Integer.parseInt(planWalk_QTY), 0);  //圆环进度条
		tv_isSupport.setText("目标："+planWalk_QTY+" 步");
		// Account type 1 reads getMtsy, any other type reads getTestmtsy; the amount is divided by
		// 100.0 without DecimalFormat, so 250 shows as 2.5.
		if (app.getCurrentUser().getAccountType()==1) {//真实
			tv_targetIncome.setText("预计收益：" + app.getSetting().getMtsy()/100.0 + "元");
		}else {//虚假
			tv_targetIncome.setText("预计收益：" + app.getSetting().getTestmtsy()/100.0 + "元");
		}
		tv_surplusTimes.setText(app.getCurrentUser().getTimes() + "次");
		tv_yesterday_income.setText(""+decimalFormat.format(app.getCurrentUser().getYesterdayIncome()/100.0));
		tv_total_income.setText(""+decimalFormat.format(app.getCurrentUser().getTotalStepIncome()/100.0));
		tv_day_income.setText(decimalFormat.format(app.getCurrentUser().getDayStepIncome()/100.0));
		if (app.getCurrentUser().getAccountType()==1) {//真实
			tv_targetIncome.setText("预计收益：" + app.getSetting().getMtsy()/100.0 + "元");
		}else {//虚假
			tv_targetIncome.setText("预计收益：" + app.getSetting().getTestmtsy()/100.0 + "元");
		}
		// Runs last because onServiceConnected reads sp, which is set at the top of this method.
		setupService();
	}
	
	
	private Intent intent;

	/**
	 * Holds the result of bindService; onDestroy unbinds and stops only when it is true.
	 */
	private boolean isBind = false;

	private void setupService() {
		// 绑定服务
		intent = new Intent(context, StepService.class);
		// BIND_AUTO_CREATE creates the service if needed; startService also keeps it running after
		// the binding ends, until stopService.
		isBind = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
		// 开启服务
		context.startService(intent);
	}
	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast requires the binder to be a StepService.StepBinder, which a service in the
			// same process returns.
			StepService stepService = ((StepService.StepBinder) service).getService();
			String planWalk_QTY = (String) sp.getParam("planWalk_QTY", ""+app.getSetting().getDownSteps()); 
			cc.setCurrentCount(Integer.parseInt(planWalk_QTY),stepService.getStepCount());
			tv_dayStep.setText(stepService.getStepCount() + "步");
			tv_yesterdayStep.setText(stepService.getYesterDayCount() + "步");
			tv_cal.setText(""+decimalFormat.format(calories(stepService.getStepCount())));
			tv_totalStep.setText(app.getCurrentUser().getTotalStep() + "步");
			// With a target of 6000, a count of 6000 or more shows the congratulation text.
			int setsteps = Integer.parseInt(planWalk_QTY);
			// The goal shown is reached once the count comes to it.
			if (stepService.getStepCount() >= setsteps) {
				tv_isSupport.setText("恭喜，您完成了今天的目标！");
			} else {
				tv_isSupport.setText("目标："+planWalk_QTY+" 步");
			}
			// Registered on each connection; from then on, each count the service reports goes to
			// updateUi.
			stepService.registerCallback(new UpdateUiCallBack() {
				@Override
				public void updateUi(int stepCount) {
					// The target is read again on each update, so a newly saved planWalk_QTY is
					// used without rebinding.
					String planWalk_QTY = (String) sp.getParam("planWalk_QTY", ""+app.getSetting().getDownSteps()); 
					cc.setCurrentCount(Integer.parseInt(planWalk_QTY), stepCount);
					tv_dayStep.setText(stepCount + "步");
					tv_cal.setText(""+decimalFormat.format(calories(stepCount)));
					Log.w("tedu", "步数:" + stepCount);
					int downSteps = app.getSetting().getDownSteps();
					// Tests against getDownSteps(), not the stored target: with 5000, a count of
					// 4999 adds a line and 5000 adds none.
					if (stepCount < downSteps) {
						String dt = tv_miningstring.getText().toString();
						String s = df.format(new Date()) + " Start mining " + new FixString().createPassWord(12) + "\n";
						// The new line goes in front, so the newest entry is on top and the text
						// keeps growing.
						tv_miningstring.setText(s + dt);
					}
				}
			});
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	private float calories(int steps) {
		// For 2000 steps: 2000 / 2 = 1000, / 1000 = 1, × 60 = 60, × 1.036 = 62.16.
		return steps / 2.0F / 1000.0F * 60.0F * 1.036F;
	}
	
	private static String getFixString() {
		// Removing the dashes leaves 32 hex characters, and the first 11 are returned.
		return UUID.randomUUID().toString().replace("-", "").substring(0, 11);
	}

	private static String getFixLengthString(int strLength) {
		Random rm = new Random();
		// (1 + r) × 10^n lies in [10^n, 2·10^n); for n = 3 and r = 0.2345 this gives 1234.5, and
		// substring(1, 4) drops the leading 1 to return "234".
		double pross = (1 + rm.nextDouble()) * Math.pow(10, strLength);
		return String.valueOf(pross).substring(1, strLength + 1);
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_data:
			// Only acts while the mining panel is hidden, so tapping the tab that is already
			// selected changes nothing.
			if (rl_mining.getVisibility()== View.GONE) {
				rl_mining.setVisibility(View.VISIBLE);
				rl_income.setVisibility(View.VISIBLE);
				Drawable dr_selected = getResources().getDrawable(R.drawable.shape_home_top_step_selected);
				Drawable dr_unselected = getResources().getDrawable(R.drawable.shape_home_top_step_unselected);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its minimum size first.
				dr_selected.setBounds(0, 0, dr_selected.getMinimumWidth(), dr_selected.getMinimumHeight());
				dr_unselected.setBounds(0, 0, dr_unselected.getMinimumWidth(), dr_unselected.getMinimumHeight());
				tv_set.setCompoundDrawables(null, null, null, dr_unselected);
				tv_data.setTextColor(0xfffd9c06);
				tv_set.setTextColor(Color.WHITE);
				tv_data.setCompoundDrawables(null, null, null, dr_selected);
				
				// Hides the step panels while the mining and income panels are shown; only one
				// pair is visible at a time.
				rl_step.setVisibility(View.GONE);
				rl_step_count.setVisibility(View.GONE);
				rl_step.setAnimation(AnimationUtils.makeInAnimation(context, false));
				rl_step_count.setAnimation(AnimationUtils.makeInAnimation(context, false));
			}
			break;
		case R.id.tv_set:
			// Mirror of the tv_data case: shows the step panels, hides the mining ones, and swaps
			// the underline and the orange and white text colours.
			if (rl_step.getVisibility()== View.GONE) {
				rl_step.setVisibility(View.VISIBLE);
				rl_step_count.setVisibility(View.VISIBLE);
				Drawable dr_selected = getResources().getDrawable(R.drawable.shape_home_top_step_selected);
				Drawable dr_unselected = getResources().getDrawable(R.drawable.shape_home_top_step_unselected);
				dr_selected.setBounds(0, 0, dr_selected.getMinimumWidth(), dr_selected.getMinimumHeight());
				dr_unselected.setBounds(0, 0, dr_unselected.getMinimumWidth(), dr_unselected.getMinimumHeight());
				tv_set.setCompoundDrawables(null, null, null, dr_selected);
				tv_set.setTextColor(0xfffd9c06);
				tv_data.setCompoundDrawables(null, null, null, dr_unselected);
				tv_data.setTextColor(Color.WHITE);
				
				rl_mining.setVisibility(View.GONE);
				rl_income.setVisibility(View.GONE);
				rl_mining.setAnimation(AnimationUtils.makeInAnimation(context, true));
				rl_income.setAnimation(AnimationUtils.makeInAnimation(context, true));
				
			
			}
			
			break;
		}
	
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		 // Uses the same conn and intent passed to bindService and startService in setupService.
		 if (isBind) {
	            context.unbindService(conn);
	            context.stopService(intent);
	        }
	}

	
}
