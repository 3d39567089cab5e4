// Stand-in for the Facebook SDK's ShareLinkContent: a link to share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private final Uri m_contentUrl;

    private ShareLinkContent(Builder builder) {
        m_contentUrl = builder.m_contentUrl;
    }

    public Uri getContentUrl() {
        return m_contentUrl;
    }

    public static class Builder {
        private Uri m_contentUrl = null;

        public Builder setContentUrl(Uri contentUrl) {
            m_contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
