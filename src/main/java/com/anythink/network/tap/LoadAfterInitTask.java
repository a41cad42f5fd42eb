/*
 * Runnable that loads the native ad on the adapter, using the context and extras held by its
 * InitCallback.
 */
package com.anythink.network.tap;

/**
 * 初始化成功后在主线程加载广告
 */
class LoadAfterInitTask implements Runnable {
    final InitCallback initCallback;

    LoadAfterInitTask(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void run() {
        initCallback.adapter.loadNativeAd(initCallback.context, initCallback.map);
    }
}
