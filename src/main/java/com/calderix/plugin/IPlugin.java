/*
 * Callbacks a plug-in receives from CaldeRix, following the activity lifecycle. On a back press
 * onBackPressed comes first, then consumeOnBackPressed, whose true return keeps the activity from
 * handling the press.
 */
package com.calderix.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface IPlugin {
    void onCreateApplication(Context applicationContext);
    void onCreate(Activity activity, Bundle savedInstanceState);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onNewIntent(Intent intent);
    void onActivityResult(Integer request, Integer result, Intent data);
    boolean consumeOnBackPressed();
    void onBackPressed();
}
