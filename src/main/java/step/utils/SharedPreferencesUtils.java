/*
 * Reads and writes the private "share_data" preferences file. setParam stores an Integer as an int
 * and any other value as its String.valueOf text; getParam chooses getInt or getString from the
 * default's type.
 */
package step.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以默认值的类型读写 SharedPreferences（String 与 Integer）
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";
    private SharedPreferences sp;

    public SharedPreferencesUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setParam(String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else {
            // Every non-Integer value, null included, is stored as text, so null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        editor.apply();
    }

    public Object getParam(String key, Object defaultObject) {
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        // The default must be an Integer or a String, and any other type fails this cast.
        return sp.getString(key, (String) defaultObject);
    }
}
