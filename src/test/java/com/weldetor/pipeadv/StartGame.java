/*
 * Runs the start example as a test: after the activity is launched, the plug-in places a top
 * banner and shows it, then shows a bottom banner and an interstitial. One line per child of the
 * group is printed, and nothing is asserted.
 */
package com.weldetor.pipeadv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.calderix.plugin.plugins.AdmobPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (see the README): Android launches the game, then the engine's part is done
 * once through the plug-in that CaldeRix created, and what the screen holds is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void run() throws InterruptedException {
        pipeadvActivity activity = Robolectric.setupActivity(pipeadvActivity.class);
        AdmobPlugin admob = PipeadvActivityTest.admob(activity);
        admob.initBanner("{\"position\":\"top\"}");
        // The initBanner work is drained first, so showBanner finds the banner attached and makes
        // it visible.
        shadowOf(Looper.getMainLooper()).idle();
        admob.showBanner("");
        admob.showBottomBanner("");
        PipeadvActivityTest.settle();
        // An interstitial adds no view to the group, so it never appears among the printed lines.
        admob.showInterstitial("");
        PipeadvActivityTest.settle();
        FrameLayout group = activity.getGroup();
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            // The start surface's params keep FrameLayout's unspecified gravity, -1, which masks
            // to 0x70: neither TOP (0x30) nor BOTTOM (0x50), so it prints as filling the screen.
            int gravity = ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
            System.out.println("screen: " + view.getClass().getSimpleName()
                    + (gravity == Gravity.TOP ? ", docked top" : gravity == Gravity.BOTTOM ? ", docked bottom" : ", filling the screen")
                    + (view.getVisibility() == View.VISIBLE ? ", shown" : ", hidden"));
        }
    }
}
