// Stand-in for the ad mediation SDK's network init callback.
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String msg);
}
