// Stand-in for the Facebook SDK's ShareDialog: the Facebook app is not here, so show() starts a
// plain ACTION_SEND screen for com.facebook.katana for result. The result comes back through the
// activity's onActivityResult and CallbackManager: RESULT_OK is a success, RESULT_CANCELED a
// cancel, anything else an error. Content that cannot be shared gets onError at once.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

public class ShareDialog {
    public static final int REQUEST_CODE = 0xface;
    public static final String EXTRA_PHOTOS = "com.facebook.share.PHOTOS";

    private final Activity m_activity;
    private FacebookCallback<Sharer.Result> m_callback = null;

    public ShareDialog(Activity activity) {
        m_activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        m_callback = callback;
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result());
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("share failed with result " + resultCode));
                }
            }
        });
    }

    public void show(ShareLinkContent content) {
        if (content.getContentUrl() == null) {
            fail("cannot share a link with no URL");
            return;
        }
        start(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, content.getContentUrl().toString()));
    }

    public void show(SharePhotoContent content) {
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (SharePhoto photo : content.getPhotos()) {
            if (photo.getBitmap() == null) {
                fail("cannot share a photo with no bitmap");
                return;
            }
            bitmaps.add(photo.getBitmap());
        }
        start(new Intent(Intent.ACTION_SEND).setType("image/*").putParcelableArrayListExtra(EXTRA_PHOTOS, bitmaps));
    }

    private void start(Intent intent) {
        try {
            // Unlike Facebook's ShareDialog, which can fall back to a web dialog, this stub treats
            // a missing app as onError.
            m_activity.startActivityForResult(intent.setPackage("com.facebook.katana"), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            fail("no app to share with");
        }
    }

    private void fail(String reason) {
        if (m_callback != null) {
            m_callback.onError(new FacebookException(reason));
        }
    }
}
