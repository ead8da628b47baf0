/*
 * Debug-logs its arguments, space-joined, under the CaldeRix tag.
 */
package com.calderix;

import android.util.Log;

public class logger {
    public static void log(String... messages) {
        Log.d("CaldeRix", String.join(" ", messages));
    }
}
