// Stand-in for the cocos2d-x engine's Lua bridge (the engine is not shipped here): there is no Lua,
// so each call logs the function and the value it got.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.d(TAG, "function " + luaFunctionId + ": " + value);
    }

    public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.d(TAG, "global " + luaFunctionName + ": " + value);
    }

    public static void releaseLuaFunction(int luaFunctionId) {
        Log.d(TAG, "release " + luaFunctionId);
    }
}
