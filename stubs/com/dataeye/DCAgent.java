// Stand-in for the DataEye analytics SDK, which is not rebuilt here: it logs what it is told.
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {

    private static final String TAG = "DCAgent";

    public static void setReportMode(int mode) {
        Log.d(TAG, "report mode " + mode);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onKillProcessOrExit() {
        Log.d(TAG, "exit");
    }
}
