/*
 * Result of one load: either the loaded ad of type T or an AdError.
 */
package com.belrenor.loader;

import com.belrenor.sdk.api.AdError;

public interface AdLoadListener<T> {
    void onAdLoaded(T ad);

    void onAdLoadFail(AdError adError);
}
