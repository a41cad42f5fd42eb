package com.cocos.game;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

/**
 * Hands script to the engine: each call runs on the engine's game thread.
 */
public class GameHelper {
    public static void callTsFunction(final String js) {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString(js));
    }
}
