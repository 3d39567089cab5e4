// Stand-in for the Facebook SDK's SharePhotoContent: the photos to share.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent {
    private final List<SharePhoto> m_photos;

    private SharePhotoContent(Builder builder) {
        m_photos = new ArrayList<SharePhoto>(builder.m_photos);
    }

    public List<SharePhoto> getPhotos() {
        return m_photos;
    }

    public static class Builder {
        private final List<SharePhoto> m_photos = new ArrayList<SharePhoto>();

        public Builder addPhoto(SharePhoto photo) {
            // A null photo goes into the list here, unlike the Facebook SDK, which skips it.
            m_photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
