// Stand-in for the Cocos engine's activity: a plain Activity (the engine and its renderer are not here).
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
