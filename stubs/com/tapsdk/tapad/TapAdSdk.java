// Stand-in for the Tap ad SDK's init: it accepts a config with a positive media id and a media key.
package com.tapsdk.tapad;

import android.content.Context;

public class TapAdSdk {
    public interface InitCallback {
        void onSuccess();

        void onFail(int code, String message);
    }

    public static void init(Context context, TapAdConfig config, InitCallback callback) {
        if (config.mediaId <= 0 || config.mediaKey == null || config.mediaKey.isEmpty()) {
            callback.onFail(-1, "Invalid media id or media key");
        } else {
            callback.onSuccess();
        }
    }
}
