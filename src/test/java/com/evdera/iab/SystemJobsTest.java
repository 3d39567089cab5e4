/*
 * Robolectric tests of the static AppActivity calls that Lua reaches: battery level, dialer,
 * browser, installer and settings screens, clipboard, orientation, the floating back button,
 * device facts, installed apps, gallery saving, and analytics and attribution events. Each test
 * builds a fresh activity that the static calls act on. Results are read from the shadow's started
 * intents, system services, and the Lua and SDK log tags.
 */
package com.evdera.iab;

import static com.evdera.iab.AppActivityTest.log;
import static com.evdera.iab.AppActivityTest.luaLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {
    private AppActivity m_activity;
    private ShadowActivity m_shadow;

    @Before
    public void start() {
        m_activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        m_shadow = shadowOf(m_activity);
    }

    /**
     * Idles first because the calls post their work. Returns null when nothing was started, which
     * is how the tests check that bad input is ignored.
     */
    private Intent started() {
        ShadowLooper.idleMainLooper();
        return m_shadow.getNextStartedActivity();
    }

    /**
     * Writes an 8x8 PNG into the cache folder. It also serves as the apk file, since installClient
     * is only tested on whether the file exists.
     */
    private File png(String name) throws IOException {
        File file = new File(m_activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void batteryLevelFollowsTheBroadcast() {
        // Before any battery broadcast the level reads 100. After a broadcast with level 42 it
        // reads 42 once the looper has delivered it.
        assertEquals(100, AppActivity.getBatteryLevel());
        m_activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        ShadowLooper.idleMainLooper();
        assertEquals(42, AppActivity.getBatteryLevel());
    }

    @Test
    public void startsScreens() throws IOException {
        // The surrounding spaces are trimmed: " 12345 " dials tel:12345. An empty number starts
        // nothing.
        AppActivity.systemCall(" 12345 ");
        Intent intent = started();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals(Uri.parse("tel:12345"), intent.getData());
        AppActivity.systemCall("");
        assertNull(started());

        AppActivity.openBrowser("https://example.com/");
        assertEquals(Uri.parse("https://example.com/"), started().getData());
        AppActivity.openBrowser("");
        assertNull(started());

        File apk = png("client.apk");
        // The installer intent carries the file URI and the Android package MIME type. A path that
        // does not exist starts nothing.
        AppActivity.installClient(apk.getPath());
        intent = started();
        assertEquals(Uri.fromFile(apk), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        AppActivity.installClient(apk.getPath() + ".missing");
        assertNull(started());

        AppActivity.goToSetting();
        assertEquals(Settings.ACTION_SETTINGS, started().getAction());
    }

    @Test
    public void clipboardCopyToastAndRead() {
        ClipboardManager clipboard = (ClipboardManager) m_activity.getSystemService(Context.CLIPBOARD_SERVICE);
        AppActivity.copyToClipboard("room 7");
        ShadowLooper.idleMainLooper();
        // The clip is set at once, but the toast to Lua is delayed: nothing is logged yet, and one
        // line appears only after the clock moves on 500 ms.
        assertEquals("room 7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(luaLog().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("callLuaGlobalFunctionWithString g_NativeToast Copy successfully!"), luaLog());

        // An empty string still replaces the clip, but it raises no second toast even after a full
        // second.
        AppActivity.copyToClipboard("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, luaLog().size());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "invite code"));
        AppActivity.getCopyBoardData(12);
        ShadowLooper.idleMainLooper();
        // The current clip text goes to Lua handle 12. Index 1 is used because index 0 holds the
        // toast line from above.
        assertEquals("callLuaFunctionWithString 12 invite code", luaLog().get(1));
    }

    @Test
    public void screenOrientation() {
        AppActivity.setScreenOrientation("2");
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, m_activity.getRequestedOrientation());
        // After "4" the activity is still expected to be portrait.
        AppActivity.setScreenOrientation("4");
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, m_activity.getRequestedOrientation());
    }

    @Test
    public void floatingBackButtonAsksThenGoesBack() throws IOException {
        // The keys are spelled as AppActivity reads them, cancleString included. isShowAlert 1
        // makes a click ask first, width 60 sizes the button, and 21 is the Lua handle that gets
        // "back".
        AppActivity.setDragButtonAndCallBack("{\"filepath\":\"" + png("back.png").getPath() + "\",\"cloudMove\":1,"
                + "\"width\":60,\"isShowAlert\":1,\"titleString\":\"Leave\",\"contentString\":\"Back to lobby?\","
                + "\"sureString\":\"OK\",\"cancleString\":\"Stay\"}", 21);
        ShadowLooper.idleMainLooper();
        // The content's first child is the FrameLayout set by the activity, and the button is its
        // first child.
        ViewGroup content = (ViewGroup) ((ViewGroup) m_activity.findViewById(android.R.id.content)).getChildAt(0);
        ImageView button = (ImageView) content.getChildAt(0);
        assertEquals(60, button.getLayoutParams().width);
        assertNotNull(button.getDrawable());

        button.performClick();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave", shadowOf(alert).getTitle().toString());
        assertEquals("Back to lobby?", shadowOf(alert).getMessage().toString());
        // Confirming calls Lua handle 21 with "back" and removes the button, leaving the layout
        // empty.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("callLuaFunctionWithString 21 back", luaLog().get(0));
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void deviceFacts() throws Exception {
        String uuid = AppActivity.getDeviceUUID();
        // The id is not empty and stays the same across calls.
        assertNotEquals("", uuid);
        assertEquals(uuid, AppActivity.getDeviceUUID());

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[] {10, 0, 2, 15}));
        shadowOf((WifiManager) m_activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("10.0.2.15", AppActivity.getHostAdress());

        assertEquals(m_activity.getExternalFilesDir(null).getAbsolutePath(), AppActivity.getSDCardDocPath());
        assertEquals("com.evdera.iab", AppActivity.getClientPackageName());

        assertTrue(AppActivity.isNetworkAvailable());
        // Robolectric has an active network by default. With none set, isNetworkAvailable gives
        // false.
        shadowOf((ConnectivityManager) m_activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AppActivity.isNetworkAvailable());
    }

    @Test
    public void installedApp() {
        assertFalse(m_activity.checkApplication("com.whatsapp"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(m_activity.getPackageManager()).installPackage(info);
        assertTrue(m_activity.checkApplication("com.whatsapp"));
        // The check is true only once a package of that exact name is installed. An empty name
        // gives false.
        assertFalse(m_activity.checkApplication(""));
    }

    @Test
    public void saveImageToGallery() throws IOException {
        File image = png("shot.png");
        assertTrue(AppActivity.saveImgToSystemGallery(image.getPath(), "shot"));
        Intent scan = shadowOf(m_activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // A media-scan broadcast is sent for the path that was passed, as a file URI. A missing
        // file gives false.
        assertEquals(Uri.parse("file://" + image.getPath()), scan.getData());

        assertFalse(AppActivity.saveImgToSystemGallery(image.getPath() + ".missing", "none"));
    }

    @Test
    public void analyticsEvents() {
        AppActivity.onRegistration();
        AppActivity.onRevenue("50");
        AppActivity.onGetLevel("3");
        AppActivity.onPlayGame("table9");
        ShadowLooper.idleMainLooper();

        List<String> firebase = log("FirebaseAnalytics");
        // Each of the four calls logs exactly one event to Firebase and one to Facebook, in call
        // order. The level and game id appear among the event parameters.
        assertEquals(4, firebase.size());
        assertTrue(firebase.get(0).startsWith("logEvent sign_up"));
        assertTrue(firebase.get(1).startsWith("logEvent purchase"));
        assertTrue(firebase.get(2).startsWith("logEvent level_up") && firebase.get(2).contains("level=3"));
        assertTrue(firebase.get(3).startsWith("logEvent tutorial_complete") && firebase.get(3).contains("game_id=table9"));

        List<String> facebook = log("AppEventsLogger");
        assertEquals(4, facebook.size());
        assertTrue(facebook.get(0).startsWith("logEvent fb_mobile_complete_registration"));
        // The revenue string "50" is logged to Facebook as a purchase of 50 in INR.
        assertTrue(facebook.get(1).startsWith("logPurchase 50 INR"));
        assertTrue(facebook.get(2).startsWith("logEvent fb_mobile_level_achieved"));
        assertTrue(facebook.get(3).startsWith("logEvent fb_mobile_tutorial_completion"));
    }

    @Test
    public void attribution() {
        // The order matters: the Adjust stub drops events tracked before it is started. adjustID
        // starts it in production with the given token, so event7 is then tracked.
        AppActivity.adjustID("apptoken1");
        AppActivity.adjustEvent("event7");
        ShadowLooper.idleMainLooper();

        List<String> adjust = log("Adjust");
        assertTrue(adjust.get(0).startsWith("started with app token apptoken1, environment production"));
        assertEquals("trackEvent event7", adjust.get(1));
    }
}
