/*
 * Describes a log configuration as a kotlinx.serialization model whose snake_case keys map onto
 * camelCase properties, with device info and app-duration settings nested as objects.
 */
package com.taptap.sdk.openlog.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because no property has a default value, every key must be present when decoding, and
 * unannotated properties use their own names as keys.
 */
@Serializable
data class OpenLogConfig(
  val region: Int,
  @SerialName("log_level")
  val logLevel: Int,
  @SerialName("log_to_console")
  val logToConsole: Int,
  @SerialName("enable_auto_test_log")
  val enableAutoTestLog: Int,
  @SerialName("data_dir")
  val dataDir: String,
  val env: String,
  val platform: String,
  val ua: String,
  @SerialName("client_id")
  val clientId: String,
  @SerialName("client_token")
  val clientToken: String,
  @SerialName("common")
  val staticDeviceInfo: StaticDeviceInfo,
  @SerialName("app_duration")
  val appDurationParams: AppDurationParams,
)
