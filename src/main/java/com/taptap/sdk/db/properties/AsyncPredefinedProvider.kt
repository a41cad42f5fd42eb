/*
 * Collects identifiers that need a suspend call: GID and TDID from the optional GidService, then
 * one advertising identifier from TapDB chosen by the configured region. Each value is logged and
 * written into a fresh map, which is returned to the caller.
 */
package com.taptap.sdk.db.properties

import com.taptap.sdk.common.services.GidService
import com.taptap.sdk.db.TapDB
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.servicemanager.ServiceManager

class AsyncPredefinedProvider(private val options: TapTapSdkOptions) {
  /**
   * May be null when no GidService is available; gid and tdid are then still added, with null
   * values.
   */
  private val gidService: GidService? = ServiceManager.getService(GidService::class.java)

  suspend fun provide(): Map<String, Any?> {
    val properties: MutableMap<String, Any?> = hashMapOf()

    val gid = gidService?.getGid()
    TapLogger.logi(TAG, "GID: $gid")
    properties["gid"] = gid

    val tdid = gidService?.getTdid()
    TapLogger.logi(TAG, "TDID: $tdid")
    properties["tdid"] = tdid


    // At most one region key is added: CN writes "oaid", GLOBAL writes the GAID under
    // "device_id2", and any other region adds neither.
    when (options.region) {
      RegionType.CN -> {
        val oaid = TapDB.getInstance().getOAID()
        TapLogger.logi(TAG, "oaid: $oaid")
        properties["oaid"] = oaid
      }
      RegionType.GLOBAL -> {
        val gaid = TapDB.getInstance().getGAID()
        TapLogger.logi(TAG, "gaid: $gaid")
        properties["device_id2"] = gaid
      }
    }
    return properties
  }

  companion object {
    private const val TAG = "AsyncPredefinedProvider"
  }
}
