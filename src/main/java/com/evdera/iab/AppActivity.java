/*
 * Hosts the Cocos2d-x game screen and gives the Lua side of the game static entry points for
 * native features: sharing, clipboard, browser, dialer, APK install, screen orientation, and
 * analytics and attribution events. Most entry points only wrap their argument in a Message with a
 * numeric code and post it to a Handler on the main looper, whose switch does the Android work.
 * Results go back to Lua through toLuaFunC on the GL thread, using a stored Lua function id that
 * is reset to -1 after one use. Every static method dereferences the static instance set in
 * onCreate, so none may run before the activity is created.
 */
package com.evdera.iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeviceIdsRead;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import fseges.fesege.tbtbfg.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Currency;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Filled in asynchronously by the Adjust callback in getDataUserAdid, so it stays null until
     * that callback has run.
     */
    public static String adId = null;
    /**
     * Created in initHandler during onCreate; every sendMessage path dereferences it, so no
     * message can be posted before then.
     */
    private Handler m_hHandler = null;
    /**
     * Set in onCreate and read by every static entry point and by the message handlers.
     */
    static AppActivity instance;

    public CallbackManager callbackManager;
    /**
     * Name of the global Lua function that message 77 calls to show a toast.
     */
    static final String g_LuaToastFun = "g_NativeToast";
    /**
     * Lua function id waiting for clipboard text; -1 means nothing is pending, and toLuaFunC skips
     * -1.
     */
    private int m_nGetCopyDataFunC =-1;

    private String m_szDeviceToken = "";

    /**
     * Query string of the last ACTION_VIEW launch intent, read once and then cleared by
     * getLaunchData.
     */
    private String m_szLaunchData = "";


    private AppEventsLogger logger;
    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Lua function id that receives "back" through message 104; unlike the other ids it is not
     * reset after use.
     */
    private int m_nDragButtonFunC =-1;
    /**
     * Alert settings parsed from the drag-button JSON, used by backButtonClick; null means back
     * clicks are ignored.
     */
    private JSONObject m_alertJson = null;
    /**
     * Lua function id for the result of the current share; it is set by shareToTarget and reset to
     * -1 by each share outcome.
     */
    private int m_nShareFunC = -1;
    /**
     * Static so getBatteryLevel can read it without an instance; it reads 100 until the first
     * battery broadcast arrives.
     */
    private static int m_nBatteryLevel = 100;

    public static native void nativeLogData(String s);




    public class BatteryChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state
            // as soon as it is registered, not only on later changes.
            if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
                // EXTRA_LEVEL is stored as given, without dividing by EXTRA_SCALE, so it is a
                // percentage only when the scale is 100; a missing extra stores -1.
                m_nBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            }
        }
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        return filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        // Fullscreen flags and landscape orientation are set before the first layout so the game
        // surface is not sized for a portrait or windowed screen first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        hideNavigationBar();

        // The system can bring the bars back, for example after a swipe; this listener hides them
        // again on every visibility change.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideNavigationBar();

            }
        });

        logger = AppEventsLogger.newLogger(this);
        // Created before any share, because facebookShare registers its callback on it and
        // onActivityResult forwards results to it.
        callbackManager = CallbackManager.Factory.create();

        // Assigned before initHandler and getURLData so that static calls from the game find a
        // live activity and handler.
        instance = this;
        this.initHandler();
        getURLData();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        getDataUserAdid();
        // Because the battery intent is sticky, this registration delivers the current level at
        // once.
        registerReceiver(new BatteryChangedReceiver(), getFilter());
    }

    /**
     * Picks the content in order: image-only posts a bitmap from assets; otherwise a non-null URL
     * posts a link; otherwise the Lua callback is sent "share Error" at once. sTargetURL defaults
     * to "" rather than null, so the error branch runs only when a caller passes null. Each
     * outcome resets m_nShareFunC so a later result is not sent to a Lua function that has already
     * been released.
     */
    public void facebookShare(final GamemobelParam param) {

        FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                toLuaFunC(m_nShareFunC,"share Success");
                m_nShareFunC = -1;
            }

            @Override
            public void onCancel() {
                toLuaFunC(m_nShareFunC,"share cancel");
                m_nShareFunC = -1;
            }

            @Override
            public void onError(FacebookException error) {
                toLuaFunC(m_nShareFunC,"share Error");
                m_nShareFunC = -1;
            }
        };


        ShareDialog shareDialog  = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, shareCallback);

        if (param.bImageOnly) {
            // This can be null when the asset cannot be opened or decoded; the SharePhoto is built
            // with it anyway.
            Bitmap bt = getImageFromAssetsFile(this, param.sMedia);

            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(bt)
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
            shareDialog.show(content);
        } else if (param.sTargetURL != null) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(param.sTargetURL))
                    .build();
            shareDialog.show(linkContent);
        }else {
            toLuaFunC(m_nShareFunC,"share Error");
            m_nShareFunC = -1;
        }
    }

    /**
     * AssetManager paths are relative to the assets root, so "assets/img/share.png" becomes
     * "img/share.png"; replace removes every "assets/" in the string, not only a leading one.
     * Returns null on an IOException or when BitmapFactory cannot decode the stream.
     */
    private static Bitmap getImageFromAssetsFile(Activity actItem, String fileName) {
        Bitmap image = null;
        AssetManager am = actItem.getResources().getAssets();
        try {
            String assetPath = fileName.replace("assets/", "");
            InputStream is = am.open(assetPath);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Asks Adjust for the Google advertising id; the answer arrives later in the callback, so adId
     * is null until then.
     */
    public void getDataUserAdid() {
        Adjust.getGoogleAdId(this, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                adId = googleAdId;
            }
        });
    }

    public static String getUserAdid(){
        return adId;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Forwarding to the Facebook CallbackManager is what makes the ShareDialog callbacks in
     * facebookShare fire after the share screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy()  {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reads any deep link from the current intent, then clears it with setIntent(null) so the
        // next resume does not read the same link again.
        super.onResume();
        getURLData();
        setIntent(null);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that the onResume which follows picks up its deep link.
        setIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideNavigationBar();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back press is swallowed; back handling in this class goes through
        // backButtonClick instead.
        return ;
    }

    private boolean isNetworkConnected() {
        return Utils.isNetworkConnected(this);
    }

    public void sendMessageWithObj(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        m_hHandler.sendMessage(msg);
    }

    public void sendMessageWith(Message msg) {

        m_hHandler.sendMessage(msg);
    }

    private  void getURLData() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();

            if (Intent.ACTION_VIEW.equals(action)) {
                Uri data = intent.getData();
                if (data != null) {
                    m_szLaunchData = data.getQuery();
                }
            }
        }
    }

    /**
     * Returns false for null or empty names, and also when getApplicationInfo throws
     * NameNotFoundException because the package is unknown.
     */
    public boolean checkApplication(String pkgname) {
        if (pkgname == null || "".equals(pkgname))
            return false;

        try {
            getPackageManager().getApplicationInfo(pkgname, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void initHandler() {
        // Bound to the main looper, so UI and intent work runs on the main thread even though the
        // entry points are called from the game's GL thread.
        m_hHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                    // nTarget 1 sends the URL as plain text to WhatsApp; 0 opens the Facebook
                    // share; any other value does nothing. When WhatsApp is absent the exception
                    // is swallowed, no Lua callback runs, and m_nShareFunC stays set.
                    case 22: {
                        GamemobelParam param = (GamemobelParam)msg.obj;
                        if (param.nTarget == 1) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.setPackage("com.whatsapp");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, param.sTargetURL);

                            try {
                                startActivity(sendIntent);

                            } catch (ActivityNotFoundException e) {

                            }
                        } else if (param.nTarget == 0) {
                          facebookShare(param);

                        }
                        break;
                    }
                    case 44: {
                        final String szURL = (String)msg.obj;
                        // An empty URL is skipped, so no browser is launched for "".
                        if (!"".equals(szURL)) {
                            Intent intent = new Intent();        // 建立一個 Intent
                            intent.setAction(Intent.ACTION_VIEW);    //設定 Action
                            Uri content_url = Uri.parse(szURL);    //取得網址
                            intent.setData(content_url);            //設定資料
                            startActivity(intent);
                        }
                        break;
                    }
                    case 55: {
                        String szCmd =(String)msg.obj;

                        // The clipboard is written even for an empty string, but the success toast
                        // appears only for non-empty text.
                        ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("txt copy", szCmd);
                        clipboard.setPrimaryClip(clip);

                        if (!szCmd.equals("")) {
                            toLuaToast("Copy successfully!");
                        }
                        break;
                    }
                    case 66:{
                        String strcliphead="";
                        ClipboardManager clipboard = (ClipboardManager)AppActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Takes only the first clip item; the result stays "" when there is no
                        // clip or the item has no text, and it is still delivered to Lua.
                        if(clipboard.hasPrimaryClip()){
                            ClipData clip = clipboard.getPrimaryClip();
                            if (clip != null) {
                                ClipData.Item item = clip.getItemAt(0);
                                if(item.getText()!=null)
                                    strcliphead = item.getText().toString();
                            }
                        }
                        // Resetting the id after the call makes each getCopyBoardData request
                        // deliver exactly once.
                        toLuaFunC(m_nGetCopyDataFunC,strcliphead);
                        m_nGetCopyDataFunC = -1;
                        break;

                    }

                    case 77:{
                        final String szInfo = (String)msg.obj;
                        if(szInfo != null)
                            toLuaGlobalFunC(g_LuaToastFun,szInfo);
                        break;
                    }
                    case 88:{
                        String sNumber = (String)msg.obj;
                        // Null or blank numbers are ignored; the trimmed number goes into a tel:
                        // URI, and ACTION_DIAL only opens the dialer without placing the call.
                        if(sNumber == null || sNumber.trim().length()==0)
                            break;

                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+sNumber.trim()));//叫出拔號程式
                        startActivity(dialIntent);
                        break;
                    }


                    case 104:{
                        String szAction = (String)msg.obj;
                        if(szAction != null)
                            toLuaFunC(m_nDragButtonFunC,szAction);
                        break;
                    }

                    case 105:{
                        String szStr = (String)msg.obj;
                        String filepath = "";
                        int cloudMove = 0;
                        int width = 50;
                        // Keys are read in order, and the first missing or malformed key stops
                        // parsing: with "cloudMove" missing, cloudMove stays 0 and width stays 50
                        // even if "width" is present. If "filepath" fails, decodeFile gets "" and
                        // returns null.
                        try {
                            JSONObject jsonObect = new JSONObject(szStr);
                            filepath = jsonObect.getString("filepath");
                            cloudMove  = jsonObect.getInt("cloudMove");
                            width = jsonObect.getInt("width");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Bitmap showbitmap = BitmapFactory.decodeFile(filepath);

                        setDrabuttonAndShow(showbitmap,cloudMove,width);

                        break;
                    }
                    case 9999:{
                        // "1" gives landscape, "2" portrait and "3" the user's orientation; other
                        // numbers are ignored, while non-numeric text throws NumberFormatException
                        // on the main thread.
                        int iText = Integer.parseInt((String)msg.obj);
                        if (iText == 1) {
                            AppActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (iText == 2) {
                            AppActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (iText == 3) {
                            AppActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                        }

                        break;
                    }

                    case 3001 :
                    {
                        // The same Bundle is sent to Firebase as sign_up and to Facebook as a
                        // completed registration.
                        Bundle params = new Bundle();
                        params.putString("item_name", "Phone");
                        mFirebaseAnalytics.logEvent("sign_up", params);
                        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
                    }
                    break;

                    case 3002 :
                    {
                        String szAmount = (String)msg.obj;
                        if (szAmount != null) {
                            // szAmount must be numeric. The purchase amount sent to the Facebook
                            // logger is this number in INR, so "50" is logged as 50 INR.
                            int amount = Integer.parseInt(szAmount);
                            Bundle params = new Bundle();
                            params.putString("score", "" + amount);
                            params.putString("CURRENCY", "INR");
                            params.putString("quantity", "1");
                            params.putString("price", "001");
                            params.putString("order_id", "237489");
                            params.putString("transaction_id", "758633");

                            // This one Bundle goes both to Firebase as the purchase parameters and
                            // to Facebook with the purchase.
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);

                            BigDecimal logvalue = new BigDecimal(amount);
                            logger.logPurchase(logvalue, Currency.getInstance("INR"), params);
                        }
                    }
                    break;

                    case 3003 :
                    {
                        String szLevel = (String)msg.obj;
                        if (szLevel != null) {
                            // szLevel must be numeric, otherwise parseInt throws.
                            int level = Integer.parseInt(szLevel);
                            Bundle params = new Bundle();
                            // The level is turned back into a string from the parsed int, so "07"
                            // is logged as "7".
                            params.putString("level", "" + level);
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, params);
                            logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, params);
                        }
                    }
                    break;

                    case 3004: {
                        String szTableId = (String)msg.obj;
                        if (szTableId != null) {
                            // The table id from Lua is logged as game_id with both Firebase and
                            // Facebook.
                            Bundle params = new Bundle();
                            params.putString("success", "true");
                            params.putString("game_id", szTableId);
                            params.putString("content", "Game Started");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, params);
                            logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL, params);
                        }
                    }
                    break;
                    case 3006: {
                        String szAppToken = (String)msg.obj;
                        // Starts the Adjust SDK in production with the app token passed from Lua,
                        // with verbose logging and sending allowed in the background.
                        if (szAppToken != null) {
                            String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
                            AdjustConfig config = new AdjustConfig(instance, szAppToken, environment, true);
                            config.setLogLevel(LogLevel.VERBOSE);
                            config.setSendInBackground(true);
                            Adjust.onCreate(config);

                        }
                    }
                    break;
                    case 3007: {
                        String szEventToken = (String)msg.obj;
                        // Tracks an Adjust event by its token; it relies on message 3006 having
                        // started the SDK first.
                        if (szEventToken != null) {
                            AdjustEvent event = new AdjustEvent(szEventToken);
                            Adjust.trackEvent(event);
                        }
                    }
                    break;




                    default:
                        break;
                }
            }
        };
    }

    /**
     * From KitKat on, IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again;
     * older versions fall back to LOW_PROFILE. Called from onCreate, on every system UI change and
     * whenever the window gains focus.
     */
    private void hideNavigationBar() {
        int uiOption;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        getWindow().getDecorView().setSystemUiVisibility(uiOption);
    }

    public void  toLuaFunC(final int funcId, final String msg) {
        // An id of -1 means no Lua callback is waiting. The call is moved to the GL thread because
        // the Lua state runs there, and the id is released afterwards, so each id can be used only
        // once.
        if (-1 != funcId && instance != null) {
            instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funcId, msg);
                    //在lua中不再需要这个方法对应的ID
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(funcId);
                }
            });
        }
    }

    /**
     * Global functions are looked up by name and are not released, so this can be called any
     * number of times.
     */
    public void  toLuaGlobalFunC(final String funName, final String msg) {
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(funName, msg);
            }
        });
    }

    /**
     * Posted as message 77 with a 500 ms delay, so the toast shows half a second after the copy.
     */
    private void toLuaToast(String szInfo) {
        Message msg = Message.obtain();
        msg.what = 77;
        msg.obj = szInfo;
        m_hHandler.sendMessageDelayed(msg, 500);
    }

    public static String getDeviceUUID() {
        return Utils.getDeviceUUID(instance);
    }

    public static String getHostAdress() {
        return Utils.getHostIpAddress(instance);
    }

    public static String getSDCardDocPath() {
        // Logs the path and then asks Utils for it a second time to return it.
        Log.i("tag", Utils.getSDCardDocPath(instance));
        return Utils.getSDCardDocPath(instance);
    }

    /**
     * The raw battery level from the latest broadcast, or 100 if none has arrived yet.
     */
    public static int getBatteryLevel() {
        return m_nBatteryLevel;
    }

    /**
     * Runs only for a non-empty path to an existing file; the file URI is opened with the APK MIME
     * type so the system package installer handles it.
     */
    public static void  installClient(String szPath) {
        if (!"".equals(szPath)) {
            File file = new File(szPath);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(szPath)), "application/vnd.android.package-archive");
                instance.startActivity(intent);
            }
        }
    }

    /**
     * sIsPicFlag must be non-null, and only the exact text "true" marks an image-only share. The
     * callback id is stored before the message is posted so that the share callbacks in message 22
     * find it; passing -1 means no result is reported.
     */
    public static void shareToTarget(int nTarget, String szTitle, final String szContent, final String szTargetURL, final String sMedia, String sIsPicFlag, int nCallBack) {
        GamemobelParam param = new GamemobelParam();
        param.sContent = szContent;
        param.sTargetURL = szTargetURL;
        param.nTarget = nTarget;
        param.sMedia = sMedia;
        if (sIsPicFlag.equals("true")) {
            param.bImageOnly = true;
        }
        instance.m_nShareFunC = nCallBack;
        instance.sendMessageWithObj(22, param);
    }

    /**
     * Returns false when the file cannot be found or the insert fails. The media scanner broadcast
     * is sent only after a successful insert.
     */
    public static boolean saveImgToSystemGallery(String szFile, String title) {
        try
        {
            if (MediaStore.Images.Media.insertImage(instance.getContentResolver(), szFile, title, null) == null)
                return false;
            instance.sendBroadcast(new Intent (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + szFile)));
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Posted to the main thread as message 44, where an empty URL is ignored.
     */
    public static void openBrowser(String szURL) {
        Message msg = Message.obtain();
        msg.what = 44;
        msg.obj = szURL;
        instance.sendMessageWith(msg);
    }

    public static  boolean copyToClipboard (String szCmd) {
        Message msg = Message.obtain();
        msg.what = 55;
        msg.obj = szCmd;
        instance.sendMessageWith(msg);
        // Returns true at once; the clipboard is written later, when message 55 runs on the main
        // thread.
        return true;
    }

    public static boolean  isNetworkAvailable() {
        return Utils.isNetworkAvailable(instance);
    }

    public static  void  goToSetting() {
        instance.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * Read once: the stored query is returned and then cleared, so a second call gives "" until a
     * new deep link arrives. The result can be null when the link had no query.
     */
    public static String  getLaunchData() {
        String szResult =instance.m_szLaunchData;
        instance.m_szLaunchData = "";
        return szResult;
    }

    /**
     * The callback id must be stored before message 66 is posted, because the handler reads it and
     * then resets it.
     */
    public static void getCopyBoardData(int handler) {
        instance.m_nGetCopyDataFunC = handler;
        Message msg = Message.obtain();
        msg.what = 66;
        instance.sendMessageWith(msg);
    }

    /**
     * Returns "" if getPackageName throws.
     */
    public static String getClientPackageName() {
        String packagename = "";
        try{
            packagename = instance.getPackageName();

        }catch (Exception e){

        }
        return packagename;
    }

    public static String getDeviceToken() {
        return instance.m_szDeviceToken;
    }

    public static void systemCall(String callnum) {
        Message msg = Message.obtain();
        msg.what = 88;
        msg.obj = callnum;
        instance.sendMessageWith(msg);
    }

    public static void setScreenOrientation(String  szOrientation) {
        Message msg = Message.obtain();
        msg.what = 9999;
        msg.obj = szOrientation;
        instance.sendMessageWith(msg);
    }

    /**
     * The same JSON both sets up the drag button through message 105 and is kept for
     * backButtonClick. If it fails to parse, m_alertJson keeps any earlier value.
     */
    public static void setDragButtonAndCallBack(String  jsonStr,int nCallBack) {
        instance.m_nDragButtonFunC = nCallBack;
        Message msg = Message.obtain();
        msg.what = 105;
        msg.obj = jsonStr;
        instance.sendMessageWith(msg);

        try {
            instance.m_alertJson = new JSONObject(jsonStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void backButtonClick() {
        // Back clicks are ignored until setDragButtonAndCallBack has stored valid JSON.
        if(instance.m_alertJson == null)
            return;
        int isShowAlert = 0;
        String titleString = "";
        String contentString = "";
        String sureString = "";
        String cancleString = "";

        // Reading stops at the first missing key: if "sureString" is missing, isShowAlert can
        // still be 1 with title and content set while both button labels stay "".
        try {
            isShowAlert = instance.m_alertJson.getInt("isShowAlert");
            titleString = instance.m_alertJson.getString("titleString");
            contentString = instance.m_alertJson.getString("contentString");
            sureString = instance.m_alertJson.getString("sureString");
            cancleString = this.m_alertJson.getString("cancleString");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With isShowAlert 1 the user must confirm before "back" goes to Lua and the drag button
        // is hidden, and Cancel does nothing. Any other value does both at once.
        if (isShowAlert == 1) {
            AlertDialog.Builder dialogInfo = new AlertDialog.Builder(this);
            dialogInfo.setTitle(titleString);
            dialogInfo.setMessage(contentString);
            dialogInfo.setPositiveButton(sureString,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Message msg = Message.obtain();
                    msg.what = 104;
                    msg.obj = "back";
                    instance.sendMessageWith(msg);
                    instance.disShowDragbutton();
                }

            });
            dialogInfo.setNegativeButton(cancleString , new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface arg0, int arg1) {

                }
            });
            AlertDialog alert = dialogInfo.create();
            alert.show();
        } else {
            Message msg = Message.obtain();
            msg.what = 104;
            msg.obj = "back";
            instance.sendMessageWith(msg);
            instance.disShowDragbutton();

        }

    }

    @Override
    public void disShowDragbutton() {
        super.disShowDragbutton();
    }


    @Override
    public void setDrabuttonAndShow(Bitmap bitmap,int cloudMove ,int width) {
        super.setDrabuttonAndShow( bitmap,cloudMove,width);
    }


    public static void onRegistration() {
        Message msg = Message.obtain();
        msg.what = 3001;
        instance.sendMessageWith(msg);
    }

    /**
     * The amount must be numeric text; it is parsed later on the main thread in message 3002.
     */
    public static void onRevenue(String amount) {
        Message msg = Message.obtain();
        msg.what = 3002;
        msg.obj = amount;
        instance.sendMessageWith(msg);
    }
    public static void onGetLevel(String level) {
        Log.i("onGetLevel",level);
        Message msg = Message.obtain();
        msg.what = 3003;
        msg.obj = level;
        instance.sendMessageWith(msg);
    }

    public static void onPlayGame(String table) {
        Message msg = Message.obtain();
        msg.what = 3004;
        msg.obj = table;
        instance.sendMessageWith(msg);
    }

    /**
     * Passes the Adjust app token to message 3006, which starts the SDK; this must happen before
     * any adjustEvent call.
     */
    public static void adjustID(String token) {
        Message msg = Message.obtain();
        msg.what = 3006;
        msg.obj = token;
        instance.sendMessageWith(msg);
    }

    public static void adjustEvent(String token) {
        Message msg = Message.obtain();
        msg.what = 3007;
        msg.obj = token;
        instance.sendMessageWith(msg);
    }


    /**
     * Share arguments passed from shareToTarget to message 22. sTargetURL defaults to "" rather
     * than null, nTarget 0 means Facebook, and bImageOnly chooses a photo share.
     */
    public static class GamemobelParam {
        public String sContent = "";
        public String sTargetURL = "";
        public String sMedia = "";
        public int nTarget = 0;
        public boolean bImageOnly = false;
    }

}
