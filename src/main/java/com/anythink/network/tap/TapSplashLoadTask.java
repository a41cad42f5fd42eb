/*
 * Main-thread task that requests the splash ad, using the context and map its init callback saved.
 */
package com.anythink.network.tap;

class TapSplashLoadTask implements Runnable {
    final TapSplashInitCallback callback;

    TapSplashLoadTask(TapSplashInitCallback callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.adapter.requestSplashAd(this.callback.context, this.callback.map);
    }
}
