// Stand-in for the cocos2d-x Lua-Java bridge: no Lua runs here, so each call writes one log line
// (tag Cocos2dxLuaJavaBridge) naming the handle or function and the string.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, "callLuaFunctionWithString " + luaFunctionId + " " + value);
    }

    public static void releaseLuaFunction(int luaFunctionId) {
        Log.i(TAG, "releaseLuaFunction " + luaFunctionId);
    }

    public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i(TAG, "callLuaGlobalFunctionWithString " + luaFunctionName + " " + value);
    }
}
