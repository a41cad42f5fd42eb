package com.taptap.sdk.core

/**
 * region: 0 for CN, any other value for GLOBAL.
 */
class TapTapSdkOptions(val clientId: String, val clientToken: String, val region: Int)
