/*
 * The two regions an init can target, chosen from the integer region in TapTapSdk.init.
 */
package com.taptap.sdk.initializer.api.model

enum class RegionType {
    CN,
    GLOBAL
}
