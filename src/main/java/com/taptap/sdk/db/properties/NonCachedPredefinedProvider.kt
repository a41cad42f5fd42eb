/*
 * Builds the properties that change between events: network state, screen size, free storage and
 * RAM, locale, channel and open id, plus per-event fields drawn from the given EventContext. Each
 * call creates a new log id and advances the context's shared event counter, so calling it twice
 * for one event uses up two indices.
 */
package com.taptap.sdk.db.properties

import com.taptap.sdk.db.EventContext
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.identifier.TapIdentifierUtil
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.kit.internal.utils.NetworkUtil
import java.util.Locale
import java.util.UUID

internal class NonCachedPredefinedProvider(private val options: TapTapSdkOptions) {

  fun provide(context: EventContext, autoEvent: Boolean): Map<String, Any?> {
    val properties: MutableMap<String, Any?> = hashMapOf()
    val networkType = NetworkUtil.getConnectedType(options.context)
    val mobileType = NetworkUtil.getNetworkType(options.context)
    properties["network_type"] = networkType
    properties["mobile_type"] = mobileType

    // Index 0 is stored as width and index 1 as height, so the returned value needs at least two
    // elements.
    val deviceSize = DeviceUtils.getDeviceSize(options.context)
    properties["width"] = deviceSize[0]
    properties["height"] = deviceSize[1]
    properties["rom"] = DeviceUtils.getRemainingRomSize()
    properties["ram"] = DeviceUtils.getRemainingRamSize(options.context)
    properties["lang_system"] = Locale.getDefault().toLanguageTag()
    properties["channel"] = options.channel
    properties["open_id"] = TapIdentifierUtil.getOpenId()

    // A new random UUID is created on every call, so each event map has its own t_log_id.
    val tLogId = UUID.randomUUID().toString()
    properties["t_log_id"] = tLogId
    properties["session_uuid"] = context.sessionId
    properties["timestamp"] = System.currentTimeMillis()
    // The counter lives on the shared context and is advanced before it is read. With the counter
    // at 5, this event gets 6.
    properties["event_index"] = context.eventIndex.incrementAndGet()
    // Manual events leave the key out rather than setting it to false.
    if (autoEvent) {
      properties["is_automatically_log"] = true
    }
    return properties
  }
}
