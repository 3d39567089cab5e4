// Stand-in for the Facebook SDK's Sharer: only its Result, handed to a successful share.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
