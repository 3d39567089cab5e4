// Stand-in for the Facebook SDK's SharePhoto: one photo, as a bitmap.
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
    private final Bitmap m_bitmap;

    private SharePhoto(Builder builder) {
        m_bitmap = builder.m_bitmap;
    }

    public Bitmap getBitmap() {
        return m_bitmap;
    }

    public static class Builder {
        private Bitmap m_bitmap = null;

        public Builder setBitmap(Bitmap bitmap) {
            m_bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
