/*
 * Runs as a foreground service whose notification opens MainActivity. Through its binder, a client
 * can hold a partial wake lock and start a background thread that sleeps in 30-second steps while
 * the kaishi flag is true. The binder's kaishi() acquires the lock and then starts the thread.
 * jiesu() clears the flag and releases the lock, and onDestroy does the same before leaving the
 * foreground.
 */
package money;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.sports.step.R;

public class Myservice extends Service {
    
	private PowerManager.WakeLock wakeLock;
	
	/**
	 * Volatile because the worker thread reads it while binder calls and onDestroy write it from
	 * other threads. The thread notices a change only after its current sleep ends, up to 30
	 * seconds later.
	 */
	private volatile boolean kaishi = true;
    @Override
    public void onCreate() {
        super.onCreate();
        useForeground("", "");
    }

    /**
     * Uses notification id 1; onCreate passes empty ticker and content text.
     */
    public void useForeground(CharSequence tickerText, String contentText){
        startForeground(1,
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setTicker(tickerText)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(contentText)
                        .setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0,
                                new Intent(getApplicationContext(), MainActivity.class), 0))
                        .build());
    }

    @Override
    public void onDestroy() {
        kaishi = false;
        shifanghuanxingsuo();
        stopForeground(true);
        super.onDestroy();
    }

	@Override
	public IBinder onBind(Intent intent) {
		
		return new innerbinder();
	}
	//防休眠－锁
	void dianyuansuo(){
		Log.d("tedu","主页进来了=  ");
		if (wakeLock == null) { 
			//通过PowerManager获取一个保持CPU唤醒的锁
			wakeLock = ((PowerManager) 
					getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, 
							getClass().getCanonicalName()); 
			Log.d("tedu","wakelock是null="+ wakeLock.toString());
			//acquire()之后需要调用release()释放，系统才能重新进入睡眠状态
			wakeLock.acquire(); 
		}else {
			Log.d("tedu","wakelock不是null="+ wakeLock.toString());
			wakeLock.acquire(); 
		}
		Log.d("tedu","锁过去了");
	}
	//启动后台线程，直到收到结束命令
	void kaishi1(){
		Log.d("tedu", "service开始运行了");
		kaishi = true;
		new Thread(){
			@Override
			public void run() {
				Log.d("tedu", "service进子线程了");
				while(kaishi){
					try {
						Thread.sleep(1000 * 30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				}
				Log.d("tedu", "service停止了");
			}
		}.start();
	}
	//取消防休眠
	void shifanghuanxingsuo(){
		// The isHeld check avoids releasing a lock that is not held, which throws. The field is
		// cleared so the next dianyuansuo call creates a fresh lock.
		if (wakeLock != null && wakeLock.isHeld()) { 
			wakeLock.release(); 
			wakeLock = null; 
		}
	}
	class innerbinder extends Binder implements jiekou{

		@Override
		public void kaishi() {
			dianyuansuo();
			kaishi1();
		}

		@Override
		public void jiesu() {
			Log.d("tedu", "执行了结束命令");
			kaishi = false;
			shifanghuanxingsuo();
		}

	}
}
