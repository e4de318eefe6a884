// Stand-in for the author's mylibsutil library: string settings kept in the app's SharedPreferences.
package mylibsutil.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefUtils {
    static private SharedPreferences preferences;

    static public void init(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    static public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    static public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
