/*
 * Bridges SDK initialization back to the adapter: success posts a native ad load to the main
 * thread with the saved context and extras, and failure reports a load failure with an empty code.
 */
package com.anythink.network.tap;

import android.content.Context;

import com.anythink.core.api.MediationInitCallback;

import java.util.Map;

class InitCallback implements MediationInitCallback {
    final Context context;
    final Map map;
    final TapATAdapter adapter;

    InitCallback(TapATAdapter adapter, Context context, Map map) {
        this.adapter = adapter;
        this.context = context;
        this.map = map;
    }

    @Override
    public void onSuccess() {
        adapter.postOnMainThread(new LoadAfterInitTask(this));
    }

    @Override
    public void onFail(String msg) {
        adapter.notifyATLoadFail("", msg);
    }
}
