/*
 * Counts today's steps from sensor events and keeps today's and yesterday's totals and their date
 * in preferences through SharedPreferencesUtils. onCreate restores the saved values, rolls the day
 * over with checkDay, and listens to the step counter, or the step detector if there is no
 * counter. Each event rolls the day if needed, updates stepCount, saves it, and calls the single
 * registered UpdateUiCallBack. Clients bind through StepBinder to read the counts or set the
 * callback.
 */
package step.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import step.UpdateUiCallBack;
import step.utils.SharedPreferencesUtils;
import step.utils.StepCountModeDispatcher;

/**
 * 计步服务：从计步传感器（没有则用步行检测器）计今天的步数，
 * 今天与昨天的步数存在 SharedPreferences 里，跨重启与跨天保留
 */
public class StepService extends Service implements SensorEventListener {
    private static final String KEY_TODAY = "stepToday";
    private static final String KEY_YESTERDAY = "stepYesterday";
    private static final String KEY_DATE = "stepDate";

    private SharedPreferencesUtils sp;
    private SensorManager sensorManager;
    /**
     * The same pattern writes KEY_DATE and the dates checkDay compares, so days are matched as
     * text.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /** 今天、昨天的步数所属的日期，""为从未计过步 */
    private String day;
    private int stepCount;
    private int yesterDayCount;
    /** 本次运行中计步传感器的第一个读数（开机以来的总步数），-1 为未读到 */
    private int counterBase = -1;
    /**
     * The value stepCount had when counterBase was read. A counter reading gives stepCountAtBase +
     * reading - counterBase.
     */
    private int stepCountAtBase;
    private UpdateUiCallBack callback;
    private final StepBinder binder = new StepBinder();

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sp = new SharedPreferencesUtils(this);
        // The casts hold because getParam picks int or string storage from the default's type.
        stepCount = (Integer) sp.getParam(KEY_TODAY, 0);
        yesterDayCount = (Integer) sp.getParam(KEY_YESTERDAY, 0);
        day = (String) sp.getParam(KEY_DATE, "");
        // Runs before any event, so a count saved on an earlier day is moved or cleared at once.
        checkDay();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Without reported step support, no listener is registered, and the counts change only on
        // a day rollover at start.
        if (StepCountModeDispatcher.isSupportStepCountSensor(this)) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (sensor == null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            }
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. onCreate then
        // reloads the counts from preferences.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getYesterDayCount() {
        return yesterDayCount;
    }

    public void registerCallback(UpdateUiCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (checkDay()) {
            // After a rollover the next counter reading becomes the new base, measured against a
            // count of 0.
            counterBase = -1;
        }
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // For example, saved count 300 and first reading 1000 give base 1000. A later reading
            // of 1050 gives 300 + 1050 - 1000 = 350. Steps before this run's first reading are not
            // added.
            int total = (int) event.values[0];
            if (counterBase < 0) {
                counterBase = total;
                stepCountAtBase = stepCount;
            }
            stepCount = stepCountAtBase + total - counterBase;
        } else if (event.values[0] == 1.0f) {
            stepCount++;
        }
        // Saved on every event so a restart resumes from the latest count.
        sp.setParam(KEY_TODAY, stepCount);
        if (callback != null) {
            callback.updateUi(stepCount);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 日期变了：今天的步数成为昨天的（隔了不止一天则为 0），今天从 0 开始。返回是否变了
     */
    private boolean checkDay() {
        String today = format.format(new Date());
        if (today.equals(day)) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // Today's count becomes yesterday's only when the saved date is exactly the day before. An
        // older or empty date gives 0.
        yesterDayCount = format.format(calendar.getTime()).equals(day) ? stepCount : 0;
        stepCount = 0;
        day = today;
        sp.setParam(KEY_DATE, today);
        sp.setParam(KEY_TODAY, 0);
        sp.setParam(KEY_YESTERDAY, yesterDayCount);
        return true;
    }
}
