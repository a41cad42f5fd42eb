/*
 * Pairs each orientation's name with the platform's screen-orientation constant; TapTapLogin picks
 * it from the configuration.
 */
package com.taptap.sdk.login.impl.data.model

import android.content.pm.ActivityInfo

enum class Orientation(val value: String, val code: Int) {
    PORTRAIT("portrait", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE("landscape", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
}
