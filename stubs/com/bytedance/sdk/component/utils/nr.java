// Stand-in for the ad SDK's activity starter utility: starts the activity from the given context.
package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.Intent;

public class nr {
    public static boolean startActivity(Context context, Intent intent, boolean newTask) {
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
