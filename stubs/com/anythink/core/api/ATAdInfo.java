// Stand-in for the ad mediation SDK's description of the ad that was shown.
package com.anythink.core.api;

public class ATAdInfo {
    private final String adSourceCustomExt;

    public ATAdInfo(String adSourceCustomExt) {
        this.adSourceCustomExt = adSourceCustomExt;
    }

    public String getAdSourceCustomExt() {
        return adSourceCustomExt;
    }
}
