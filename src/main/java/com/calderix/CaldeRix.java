/*
 * Android activity base for the game. onCreate makes one FrameLayout the whole content view,
 * registers the plug-ins, and gives each the application context and then the activity. Later
 * lifecycle callbacks go to the plug-ins in list order. Plug-ins hear start, resume, new intents
 * and results after the super call, but hear pause, stop and destroy before it. A back press
 * reaches the framework only if no plug-in consumes it.
 */
package com.calderix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.calderix.plugin.IPlugin;
import com.calderix.plugin.plugins.AdmobPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's activity: the game's activity extends it. It holds the view group the game and
 * the plug-ins draw in, and hands its plug-ins the activity's callbacks.
 */
public class CaldeRix extends Activity {
    /**
     * Set by onCreate and not cleared on destroy, so get() is null before the first onCreate and
     * afterward returns the most recently created activity.
     */
    private static CaldeRix instance;
    /**
     * Handed out live by getPlugins(), and each callback walks whatever the list holds when it
     * fires, so callers can add or remove plug-ins between callbacks.
     */
    private final List<IPlugin> plugins = new ArrayList<>();
    private FrameLayout group;

    public static CaldeRix get() {
        return instance;
    }

    public FrameLayout getGroup() {
        return group;
    }

    public List<IPlugin> getPlugins() {
        return plugins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        group = new FrameLayout(this);
        setContentView(group);
        plugins.add(new AdmobPlugin());
        for (IPlugin plugin : plugins) {
            plugin.onCreateApplication(getApplicationContext());
            plugin.onCreate(this, savedInstanceState);
        }
    }

    /**
     * Sets the game going. Stand-in: the engine's renderer and scripts are not part of this
     * project, so the game's surface is one solid colour filling the group.
     */
    protected void startGame() {
        View surface = new View(this);
        surface.setBackgroundColor(Color.rgb(30, 60, 110));
        // Added first, so banners added to the group later are drawn above it by the FrameLayout.
        group.addView(surface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        logger.log("game started");
    }

    @Override
    protected void onStart() {
        super.onStart();
        plugins.forEach(IPlugin::onStart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        plugins.forEach(IPlugin::onResume);
    }

    @Override
    protected void onPause() {
        plugins.forEach(IPlugin::onPause);
        super.onPause();
    }

    @Override
    protected void onStop() {
        plugins.forEach(IPlugin::onStop);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        plugins.forEach(IPlugin::onDestroy);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        plugins.forEach(plugin -> plugin.onNewIntent(intent));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        plugins.forEach(plugin -> plugin.onActivityResult(requestCode, resultCode, data));
    }

    @Override
    public void onBackPressed() {
        boolean consumed = false;
        for (IPlugin plugin : plugins) {
            plugin.onBackPressed();
            // The OR keeps every plug-in asked even after one has consumed the press, and each
            // gets onBackPressed before consumeOnBackPressed.
            consumed |= plugin.consumeOnBackPressed();
        }
        if (!consumed) {
            super.onBackPressed();
        }
    }
}
