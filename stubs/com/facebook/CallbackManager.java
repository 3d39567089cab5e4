// Stand-in for the Facebook SDK's CallbackManager: hands an activity result on to the callback
// that a dialog registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, Callback> m_callbacks = new HashMap<Integer, Callback>();

    public void registerCallback(int requestCode, Callback callback) {
        m_callbacks.put(requestCode, callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = m_callbacks.get(requestCode);
        if (callback != null)
            callback.onActivityResult(resultCode, data);
    }
}
