/*
 * A serializable class with no properties; it encodes as an empty JSON object.
 */
package com.taptap.sdk.openlog.model

import kotlinx.serialization.Serializable

@Serializable
class AppDurationParams
