/*
 * Robolectric tests that launch pipeadvActivity, a CaldeRix subclass, and check its group, the
 * forwarding of plug-in callbacks, and AdmobPlugin's banners and interstitials against the ad
 * stubs. Ad loads answer by posting to the main looper, so tests drain the looper, directly or
 * through settle, before inspecting the group. Banners are found by index: child 0 is what the
 * activity placed at start, and banners follow in attach order. Ad unit IDs come from the
 * application's meta-data, which two tests edit before launching.
 */
package com.weldetor.pipeadv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.calderix.CaldeRix;
import com.calderix.plugin.IPlugin;
import com.calderix.plugin.plugins.AdmobPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PipeadvActivityTest {
    private static final String TOP = "{\"position\":\"top\"}";

    /** Waits for the thread an ad call starts to post its work, then runs the UI thread. */
    static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Polls up to 200 times at 10 ms each, about 2 s, while the looper has nothing queued, and
        // stops as soon as the ad thread has posted; if nothing arrives, idle just runs an empty
        // queue and the assertions decide.
        for (int i = 0; i < 200 && looper.isIdle(); i++) Thread.sleep(10);
        looper.idle();
    }

    static AdmobPlugin admob(CaldeRix activity) {
        // AdmobPlugin is the first plug-in onCreate adds, so it sits at index 0; the cast fails if
        // a test puts another plug-in there.
        return (AdmobPlugin) activity.getPlugins().get(0);
    }

    private static void assertBanner(View view, int gravity, int visibility) {
        // Only the vertical bits are compared, so any horizontal gravity on a banner does not
        // affect the check.
        assertEquals(gravity, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(visibility, view.getVisibility());
    }

    @Test
    public void startsTheGameWithItsPlugins() {
        pipeadvActivity activity = Robolectric.setupActivity(pipeadvActivity.class);
        assertSame(activity, CaldeRix.get());
        FrameLayout content = activity.findViewById(android.R.id.content);
        assertSame(activity.getGroup(), content.getChildAt(0));
        // One child after setup: the start content, and no banner before any ad call.
        assertEquals(1, activity.getGroup().getChildCount());
        assertEquals(1, activity.getPlugins().size());
        assertTrue(activity.getPlugins().get(0) instanceof AdmobPlugin);
    }

    @Test
    public void handsTheActivityCallbacksToThePlugins() {
        ActivityController<pipeadvActivity> controller = Robolectric.buildActivity(pipeadvActivity.class).setup();
        pipeadvActivity activity = controller.get();
        List<String> calls = new ArrayList<>();
        activity.getPlugins().add((IPlugin) Proxy.newProxyInstance(IPlugin.class.getClassLoader(), new Class<?>[] {IPlugin.class},
                (proxy, method, args) -> calls.add(method.getName()) && method.getReturnType() == boolean.class ? false : null));
        // The proxy joins after setup, so it hears none of the creation callbacks, and the
        // expected list starts at onPause.
        controller.pause().stop().start().resume().newIntent(new Intent());
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, null);
        activity.onBackPressed();
        assertFalse("AdmobPlugin consumes the back press", activity.isFinishing());
        // Removing index 0 drops AdmobPlugin and leaves only the proxy, which returns false, so
        // the next press reaches Activity.onBackPressed and finishes.
        activity.getPlugins().remove(0);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertEquals(List.of("onPause", "onStop", "onStart", "onResume", "onNewIntent", "onActivityResult",
                "onBackPressed", "consumeOnBackPressed", "onBackPressed", "consumeOnBackPressed", "onDestroy"), calls);
    }

    @Test
    public void initBannerAttachesItHiddenOnceThenShowAndHideIt() {
        pipeadvActivity activity = Robolectric.setupActivity(pipeadvActivity.class);
        AdmobPlugin admob = admob(activity);
        admob.initBanner(TOP);
        admob.initBanner(TOP);
        // Called before the looper has run, and the GONE assertion below shows that this first
        // call leaves the banner hidden.
        admob.showBanner("");
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout group = activity.getGroup();
        assertEquals(2, group.getChildCount());
        View banner = group.getChildAt(1);
        assertBanner(banner, Gravity.TOP, View.GONE);
        // Once the banner is attached, show and hide take effect at once, without idling the
        // looper.
        admob.showBanner("");
        assertEquals(View.VISIBLE, banner.getVisibility());
        admob.hideBanner("");
        assertEquals(View.GONE, banner.getVisibility());

        pipeadvActivity other = Robolectric.setupActivity(pipeadvActivity.class);
        // A position other than top ends up docked at the bottom, as the assertion checks.
        admob(other).initBanner("{\"position\":\"left\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertBanner(other.getGroup().getChildAt(1), Gravity.BOTTOM, View.GONE);
    }

    @Test
    public void initBannerWithMalformedJsonRequestsNothing() {
        pipeadvActivity activity = Robolectric.setupActivity(pipeadvActivity.class);
        admob(activity).initBanner("{position");
        shadowOf(Looper.getMainLooper()).idle();
        // Only the start child remains, because the parse failure is logged and no banner is
        // attached.
        assertEquals(1, activity.getGroup().getChildCount());
        assertTrue(ShadowLog.getLogsForTag("CaldeRix").stream().anyMatch(log -> log.msg.startsWith("{admob} Exception while Initializing ads:")));
    }

    @Test
    public void showTopAndBottomBannersAttachEachOnceVisibleAboveTheGame() throws InterruptedException {
        pipeadvActivity activity = Robolectric.setupActivity(pipeadvActivity.class);
        AdmobPlugin admob = admob(activity);
        admob.showTopBanner("");
        settle();
        admob.showTopBanner("");
        settle();
        admob.showBottomBanner("");
        settle();
        FrameLayout group = activity.getGroup();
        // Three children: the start content, one top banner despite two calls, and then the bottom
        // banner.
        assertEquals(3, group.getChildCount());
        assertBanner(group.getChildAt(1), Gravity.TOP, View.VISIBLE);
        assertBanner(group.getChildAt(2), Gravity.BOTTOM, View.VISIBLE);
    }

    @Test
    public void showInterstitialShowsAFreshOneOnEachCall() throws InterruptedException {
        AdmobPlugin admob = admob(Robolectric.setupActivity(pipeadvActivity.class));
        admob.showInterstitial("");
        settle();
        admob.showInterstitial("");
        settle();
        // The stub logs each show under "Ads", so two entries mean two interstitials were loaded
        // and shown.
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void aBlankAdIdLeavesThatAdOut() throws InterruptedException {
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.weldetor.pipeadv").applicationInfo.metaData;
        for (String key : new String[] {"ADMOB_BANNER_ID", "ADMOB_BANNER_TOP_ID", "ADMOB_BANNER_BOTTOM_ID", "ADMOB_INTERSTITIAL_ID"}) {
            // A blank ID is written for every ad key before the activity starts and reads them.
            metaData.putString(key, " ");
        }
        pipeadvActivity activity = Robolectric.setupActivity(pipeadvActivity.class);
        AdmobPlugin admob = admob(activity);
        admob.initBanner(TOP);
        admob.showBanner("");
        admob.showTopBanner("");
        admob.showBottomBanner("");
        admob.showInterstitial("");
        settle();
        assertEquals(1, activity.getGroup().getChildCount());
        // No "Ads" entry means no interstitial was shown.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }

    @Test
    public void aMissingAdIdLeavesOnlyThatAdOut() {
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.weldetor.pipeadv").applicationInfo.metaData;
        metaData.remove("ADMOB_BANNER_TOP_ID");
        pipeadvActivity activity = Robolectric.setupActivity(pipeadvActivity.class);
        admob(activity).initBanner(TOP);
        shadowOf(Looper.getMainLooper()).idle();
        // With ADMOB_BANNER_TOP_ID gone, initBanner still attaches a hidden top banner, so only
        // ads that need that key are affected.
        assertBanner(activity.getGroup().getChildAt(1), Gravity.TOP, View.GONE);
    }
}
