// Stand-in for the Cocos engine's script bridge: there is no script engine here, so every script
// string it is given is logged under the tag "CocosJavascriptJavaBridge".
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static final String TAG = "CocosJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
