/*
 * Robolectric tests of AppActivity's launch: the fullscreen window, landscape orientation and
 * immersive flags it sets, the flags it puts back when focus returns, the objects it creates, the
 * ad id it takes from Adjust, and how a deep link's query reaches getLaunchData once for each
 * intent. The log and luaLog helpers are shared with the other test classes.
 */
package com.evdera.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnDeviceIdsRead;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Checked with a mask, so other visibility flags on the decor view do not affect the asserts.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /** The log lines written under tag, such as the stand-ins' one line a call. */
    static List<String> log(String tag) {
        // Only the message text is kept, in the order it was logged.
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    static List<String> luaLog() {
        return log("Cocos2dxLuaJavaBridge");
    }

    private static Intent link(String query) {
        // The part after "?" is what getLaunchData is expected to return, for example "room=7".
        return new Intent(Intent.ACTION_VIEW, Uri.parse("com.evdera.iab://open?" + query));
    }

    @Test
    public void launch() {
        // adId is static and outlives one activity, so it is cleared to make the check below see
        // the id read during this launch.
        AppActivity.adId = null;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        View decor = activity.getWindow().getDecorView();
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
        // Clearing the flags and then giving focus back must set all three flags again.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);

        assertNotNull(activity.callbackManager);
        assertNotNull(AppActivity.mFirebaseAnalytics);
        final String[] delivered = new String[1];
        // The Adjust stub posts this callback to the main looper, so delivered[0] stays null until
        // the idle call below runs it.
        Adjust.getGoogleAdId(activity, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                delivered[0] = googleAdId;
            }
        });
        ShadowLooper.idleMainLooper();
        assertNotNull(delivered[0]);
        assertEquals(delivered[0], AppActivity.getUserAdid());
        // A launcher intent carries no link, so the launch data is empty.
        assertEquals("", AppActivity.getLaunchData());
    }

    @Test
    public void deepLink() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, link("room=7")).setup();

        assertEquals("room=7", AppActivity.getLaunchData());
        // Reading the launch data uses it up: a second read gives "".
        assertEquals("", AppActivity.getLaunchData());

        controller.pause().stop();
        // A new link sent to the running activity replaces the old one: "room=8" is expected.
        controller.newIntent(link("room=8")).restart().start().resume();
        assertEquals("room=8", AppActivity.getLaunchData());
        controller.pause().resume();
        // Pausing and resuming with no new intent must not report "room=8" again.
        assertEquals("", AppActivity.getLaunchData());
    }
}
