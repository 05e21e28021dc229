/*
 * Game-side callback that receives a result code with a string map of details.
 */
package com.sy.framework;

import java.util.Map;

public interface SYSDKListener {
    void onCallBack(int resultCode, Map<String, String> context);
}
