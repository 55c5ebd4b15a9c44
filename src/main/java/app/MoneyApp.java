/*
 * Keeps process-wide state for the app in one Application subclass that the platform creates
 * before any activity. onCreate stores the instance in a static field so getApp can reach it from
 * anywhere. Other code then reads and writes shared values through it: two static base addresses,
 * the current User and Setting, a request string and flag, a version number, and a handful of
 * views registered from screens. The Volley request queue is built lazily on first request and
 * then reused. Before onCreate runs, getApp returns null.
 */
package app;

import android.app.Application;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import entity.Setting;
import entity.User;

public class MoneyApp extends Application {
	
		/**
		 * Static, so callers read it through getIp without needing the instance; setIp replaces it
		 * for every later caller in the process.
		 */
		private  static String ip = "http://203.0.113.10:8964";
		/**
		 * Second base address, read through getImgip; it is kept apart from ip so the two can be
		 * changed on their own.
		 */
		private  static String imgip = "http://203.0.113.10:8960";
		/**
		 * Null until onCreate runs; nothing else in this class sets it.
		 */
		private static MoneyApp app;
		/**
		 * Null until setCurrentUser is called; getCurrentUser hands back the same object, so
		 * changes made through it are seen by every reader.
		 */
		private User user;
		private RelativeLayout rtlogin;
		
		private Setting setting;
		private String requestString;
		/**
		 * The one request queue of the app, made on first use: its dispatcher threads live as
		 * long as the process.
		 */
		private RequestQueue requestQueue;
		/**
		 * Starts at 0; this class only stores and returns it and gives no values a meaning.
		 */
		private int requestFlag = 0;
		/**
		 * Starts at 11, and setVersion can overwrite it at run time.
		 */
		private int version = 11 ;
		/**
		 * These views are filled in by screens through the setters and read back by other code;
		 * each stays null until its setter is called.
		 */
		private TextView tv_allStepIncome;
		private TextView tv_yesterdayStepIncome;
		private TextView tv_dayStepIncome;
		private TextView tv_surplusTime;
		
		private TextView tv_resMsg;
		
		public TextView getTv_resMsg() {
				return tv_resMsg;
		}
		public void setTv_resMsg(TextView tv_resMsg) {
				this.tv_resMsg = tv_resMsg;
		}
		public TextView getTv_allStepIncome() {
				return tv_allStepIncome;
		}
		public void setTv_allStepIncome(TextView tv_allStepIncome) {
				this.tv_allStepIncome = tv_allStepIncome;
		}
		public TextView getTv_yesterdayStepIncome() {
				return tv_yesterdayStepIncome;
		}
		public void setTv_yesterdayStepIncome(TextView tv_yesterdayStepIncome) {
				this.tv_yesterdayStepIncome = tv_yesterdayStepIncome;
		}
		public TextView getTv_dayStepIncome() {
				return tv_dayStepIncome;
		}
		public void setTv_dayStepIncome(TextView tv_dayStepIncome) {
				this.tv_dayStepIncome = tv_dayStepIncome;
		}
		public TextView getTv_surplusTime() {
				return tv_surplusTime;
		}
		public void setTv_surplusTime(TextView tv_surplusTime) {
				this.tv_surplusTime = tv_surplusTime;
		}
		public int getVersion() {
				return version;
		}
		public void setVersion(int version) {
				this.version = version;
		}
		
		public int getRequestFlag() {
				return requestFlag;
		}
		public void setRequestFlag(int requestFlag) {
				this.requestFlag = requestFlag;
		}
		public String getRequestString() {
			return requestString;
		}
		public void setRequestString(String requestString) {
			this.requestString = requestString;
		}
		
		/**
		 * Passing this Application as the context, rather than an activity, lets the queue outlive
		 * any single screen; every later call returns the same queue.
		 */
		public RequestQueue getRequestQueue() {
			if (requestQueue == null) {
				requestQueue = Volley.newRequestQueue(this);
			}
			return requestQueue;
		}
		
		public Setting getSetting() {
				return setting;
		}
		public void setSetting(Setting setting) {
				this.setting = setting;
		}
		public static String getIp() {
			return ip;
		}
		public static void setIp(String ip) {
			MoneyApp.ip = ip;
		}
		public static String getImgip() {
				return imgip;
		}
		public static void setImgip(String imgip) {
				MoneyApp.imgip = imgip;
		}
		public RelativeLayout getRtlogin() {
			return rtlogin;
		}
		public void setRtlogin(RelativeLayout rtlogin) {
			this.rtlogin = rtlogin;
		}
		public User getCurrentUser() {
			return user;
		}
		public void setCurrentUser(User user) {
			this.user = user;
		}
		/**
		 * Returns null if called before onCreate has stored the instance.
		 */
		public  static MoneyApp getApp() {
			return app;
		}
		
		public static void setApp(MoneyApp app) {
			MoneyApp.app = app;
		}
		
		/**
		 * The platform calls this once per process before any activity starts, so setApp here
		 * makes getApp usable from the first screen on.
		 */
		@Override
		public void onCreate() {
			super.onCreate();
			Log.d("tedu","APP进来了");
			setApp(this);
		}

}
