/*
 * Carries the result of SDK init back to the adapter. Success posts the splash request to the main
 * thread with the saved context and local map, and failure reports a load failure.
 */
package com.anythink.network.tap;

import android.content.Context;

import com.anythink.core.api.MediationInitCallback;

import java.util.Map;

class TapSplashInitCallback implements MediationInitCallback {
    final TapATSplashAdapter adapter;
    final Context context;
    final Map map;

    TapSplashInitCallback(TapATSplashAdapter adapter, Context context, Map map) {
        this.adapter = adapter;
        this.context = context;
        this.map = map;
    }

    public void onSuccess() {
        this.adapter.postOnMainThread(new TapSplashLoadTask(this));
    }

    public void onFail(String msg) {
        this.adapter.notifyATLoadFail("", msg);
    }
}
