/*
 * Reports whether the device can count steps, using two separate checks. The constructor asks the
 * PackageManager for the step-counter system feature and stores the answer in hasSensor. The
 * static overload instead asks SensorManager for a default step-counter or step-detector sensor.
 */
package step.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

/**
 * 步数计数类型分发器
 */

public class StepCountModeDispatcher {

    private Context context;
    private boolean hasSensor;

    public StepCountModeDispatcher(Context context){
        this.context = context;
        // Evaluated once here, so hasSensor keeps this value for the object's whole lifetime.
        this.hasSensor = isSupportStepCountSensor();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean isSupportStepCountSensor() {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isSupportStepCountSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor count = sensorManager
                .getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detector = sensorManager
                .getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);

        // Either sensor is enough, so a device with only a step detector still returns true.
        return count != null || detector != null;
    }
}
