package com.taptap.sdk.core

/**
 * What a module's options implement.
 */
interface TapTapSdkBaseOptions
