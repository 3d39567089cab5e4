/*
 * Robolectric tests of AppActivity.shareToTarget. Target 1 sends a text intent to WhatsApp. Target
 * 0 goes through ShareDialog, for a link or for an image read from the app's assets. The Lua
 * callback named by the handle gets one result string and is then released, which the tests read
 * from the Cocos2dxLuaJavaBridge log.
 */
package com.evdera.iab;

import static com.evdera.iab.AppActivityTest.luaLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private AppActivity m_activity;
    private ShadowActivity m_shadow;

    @Before
    public void start() {
        m_activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        m_shadow = shadowOf(m_activity);
    }

    /**
     * Arguments after the target: share URL, media path, "true" for an image or "false" for a
     * link, and the Lua handle. Returns null when nothing was started.
     */
    private ShadowActivity.IntentForResult share(String url, String media, String picFlag, int handle) {
        AppActivity.shareToTarget(0, "title", "content", url, media, picFlag, handle);
        // Share work is posted to the main looper, so it runs only when the looper is idled.
        ShadowLooper.idleMainLooper();
        return m_shadow.getNextStartedActivityForResult();
    }

    @Test
    public void whatsApp() {
        AppActivity.shareToTarget(1, "title", "content", "https://example.com/room/7", "", "false", 3);
        ShadowLooper.idleMainLooper();

        Intent intent = m_shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("com.whatsapp", intent.getPackage());
        assertEquals("https://example.com/room/7", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void facebookLinkReportsEachResultOnce() {
        ShadowActivity.IntentForResult started = share("https://example.com/room/7", "", "false", 5);
        assertEquals(ShareDialog.REQUEST_CODE, started.requestCode);
        assertEquals("https://example.com/room/7", started.intent.getStringExtra(Intent.EXTRA_TEXT));
        m_shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        // The second RESULT_OK must not reach Lua: the expected log has a single success line for
        // handle 5, because the handle is released after the first result.
        m_shadow.receiveResult(started.intent, Activity.RESULT_OK, null);

        started = share("https://example.com/room/8", "", "false", 6);
        m_shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList("callLuaFunctionWithString 5 share Success", "releaseLuaFunction 5",
                "callLuaFunctionWithString 6 share cancel", "releaseLuaFunction 6"), luaLog());
    }

    @Test
    public void facebookImageFromAssets() {
        // With picFlag "true" the media path is read from assets and sent as a bitmap; share.png
        // is expected to be 16 pixels wide.
        ShadowActivity.IntentForResult started = share("", "assets/share.png", "true", 7);
        ArrayList<Bitmap> photos = started.intent.getParcelableArrayListExtra(ShareDialog.EXTRA_PHOTOS);
        assertEquals(16, photos.get(0).getWidth());

        // A missing asset starts no activity. Lua gets "Error" and the handle is released. Handle
        // 7 never got a result, so no line for it appears in the log.
        assertNull(share("", "assets/missing.png", "true", 8));
        assertEquals(Arrays.asList("callLuaFunctionWithString 8 share Error", "releaseLuaFunction 8"), luaLog());
    }
}
