// Stand-in for the anti-addiction compliance service: startup answers, after a post, through the
// registered callback with resultCode (500, a verified user free to play, unless set otherwise).
// It also provides the ComplianceService that the login looks up.
package com.taptap.sdk.compliance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.taptap.sdk.compliance.api.ComplianceService;

import java.util.Collections;

public class TapTapCompliance implements ComplianceService {
    public static volatile int resultCode = 500;
    private static volatile TapTapComplianceCallback callback;

    public static void registerComplianceCallback(TapTapComplianceCallback complianceCallback) {
        callback = complianceCallback;
    }

    public static void startup(Activity activity, String unionId) {
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> {
            TapTapComplianceCallback current = callback;
            if (current != null) {
                current.onComplianceResult(code, Collections.singletonMap("unionId", unionId));
            }
        });
    }

    @Override
    public String getAgeRangeScope() {
        return "compliance_age_range";
    }
}
