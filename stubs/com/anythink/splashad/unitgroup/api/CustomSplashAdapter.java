// Stand-in for the ad mediation SDK's base of a splash ad adapter. The mediation shows it through
// internalShow, which sets the impression listener.
package com.anythink.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomSplashAdapter extends ATBaseAdAdapter {
    protected CustomSplashEventListener mImpressionListener;
    /** Why the splash went away: 2 skipped, 3 timed out, 99 failed to show. */
    public int mDismissType;

    public abstract boolean isAdReady();

    public abstract void show(Activity activity, ViewGroup container);

    public final void internalShow(Activity activity, ViewGroup container, CustomSplashEventListener listener) {
        mImpressionListener = listener;
        show(activity, container);
    }
}
