// Stand-in for the author's mylibsutil library: its debug logger.
package mylibsutil.util;

import android.util.Log;

public class L {

    static public void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
