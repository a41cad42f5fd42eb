/*
 * Picks the login fragment for a request by its login type, after writing that type into the
 * request's track-info JSON. All three fragment kinds receive the same callback.
 */
package com.taptap.sdk.login.impl.ui.fragment

import android.app.Fragment
import com.taptap.sdk.login.impl.data.model.LoginRequest
import com.taptap.sdk.login.impl.data.model.LoginTypes
import org.json.JSONObject

internal class DefaultTapLoginFragmentProvider(
  private val callback: TapFragmentLoginCallback,
) : TapLoginFragmentProvider {
  /**
   * trackInfo must be JSON object text, or the JSONObject constructor throws JSONException.
   */
  private fun generateTrackInfo(trackInfo: String, loginType: String): String {
    val infoJson = JSONObject(trackInfo)
    infoJson.put("tapsdk_login_type", loginType)
    return infoJson.toString()
  }

  override fun provide(request: LoginRequest): Fragment {
    // The copy carries the enriched track info, and the original request is left unchanged.
    val newRequest = request.copy(
      trackInfo = generateTrackInfo(request.trackInfo, request.loginType)
    )

    return when (LoginTypes.from(request.loginType)) {
      LoginTypes.WEB -> WebLoginFragment.newInstance(newRequest, callback)
      LoginTypes.CLIENT -> ClientLoginFragment.newInstance(newRequest, callback)
      LoginTypes.CLOUD_GAME -> CloudGameFragment.newInstance(newRequest, callback)
    }
  }
}
