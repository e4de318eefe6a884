/*
 * Logs a failed server request as an error: SERVER ERROR, then its code and message.
 */
package com.selravik.waterfall.photo.collage.frame;

import android.util.Log;

import com.bazooka.networklibs.core.network.NetworkError;

public class AppUtils {

    static public void printLogServerError(String tag, NetworkError error) {
        Log.e(tag, "SERVER ERROR " + error.getCode() + ": " + error.getMessage());
    }
}
