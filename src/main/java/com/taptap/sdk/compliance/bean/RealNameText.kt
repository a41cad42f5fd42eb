/*
 * Serializable type holding no fields; its JSON form is an empty object.
 */
package com.taptap.sdk.compliance.bean

import kotlinx.serialization.Serializable

@Serializable
class RealNameText
