// Stand-in for the ad mediation SDK's base of the ads an adapter hands back.
package com.anythink.core.api;

public abstract class BaseAd {
    public void destroy() {
    }
}
