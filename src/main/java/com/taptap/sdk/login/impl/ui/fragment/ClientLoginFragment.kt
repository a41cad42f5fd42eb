/*
 * Launches an external login activity for a LoginRequest and turns its result into callback calls.
 * The request travels as a parcelable argument and is read back in onCreate and again in
 * onViewCreated, where saved state is the fallback. On a first view creation it is flattened into
 * a string-keyed bundle and sent in an Intent whose action depends on the region. onActivityResult
 * then maps the result code and response bundle to onSuccess, onCancel or onFail. The callback is
 * assigned only in newInstance, so a fragment recreated by the system has none.
 */
package com.taptap.sdk.login.impl.ui.fragment

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.R
import com.taptap.sdk.login.impl.data.model.Actions
import com.taptap.sdk.login.impl.data.model.LoginRequest
import com.taptap.sdk.login.impl.data.model.LoginResponse
import com.taptap.sdk.login.impl.utils.CodeUtil

internal class ClientLoginFragment : Fragment() {
  companion object {
    /**
     * Extra key under which convertAsBundle's output is placed in the outgoing Intent.
     */
    private const val REQ_KEY_REQUEST = "com.taptap.sdk.request"
    /**
     * The result Intent must carry its response bundle under this key, or a RESULT_OK is reported
     * as a failure.
     */
    private const val KEY_RESPONSE = "com.taptap.sdk.response"
    /**
     * Results arriving with any other request code are ignored by onActivityResult.
     */
    private const val REQUEST_CODE = 10

    fun newInstance(
      request: LoginRequest,
      callback: TapFragmentLoginCallback?
    ): ClientLoginFragment {
      // The request goes into arguments so that it survives recreation; the callback is only a
      // field.
      return ClientLoginFragment().apply {
        arguments = Bundle().apply {
          putParcelable("com_taptap_sdk_login_request", request)
        }
        this.callback = callback
      }
    }
  }

  private var request: LoginRequest? = null

  private var callback: TapFragmentLoginCallback? = null

  /**
   * Only the challenge derived by CodeUtil from the code verifier is sent, together with its
   * method, and the scopes are sent as a String array.
   */
  private fun convertAsBundle(request: LoginRequest): Bundle {
    val bundle = Bundle()
    bundle.putString("com.taptap.sdk.request.client_id", request.clientId)
    bundle.putString("com.taptap.sdk.request.state", request.state)
    bundle.putStringArray("com.taptap.sdk.request.permissions", request.scopes.toTypedArray())
    bundle.putString("com.taptap.sdk.request.sdk_version", request.versionCode)
    bundle.putString("com.taptap.sdk.request.info", request.info)
    bundle.putString("com.taptap.sdk.request.track_info", request.trackInfo)
    bundle.putString("com.taptap.sdk.request.extra", encodeExtra(request))
    bundle.putString("com.taptap.sdk.request.login_version", request.loginVersion)
    bundle.putString("com.taptap.sdk.request.response_type", request.responseType)
    bundle.putString("com.taptap.sdk.request.redirect_uri", request.redirectUri)
    bundle.putString("com.taptap.sdk.request.code_challenge", CodeUtil.getCodeChallenge(request.codeVerifier))
    bundle.putString("com.taptap.sdk.request.code_challenge_method", request.codeChallengeMethod)

    return bundle
  }

  /**
   * Encodes a JSON object whose preapproved key is 1 when preApproved is true, otherwise 0.
   */
  private fun encodeExtra(request: LoginRequest): String? {
    return TapJson.encodeToString(
      mapOf(
        "preapproved" to if (request.preApproved) 1 else 0
      )
    )
  }

  /**
   * Without a state there is no response; a missing code, error or serverUri becomes an empty
   * string and a missing cancel flag becomes false.
   */
  private fun convertAsResponse(bundle: Bundle): LoginResponse? {
    val state = bundle.getString("com.taptap.sdk.response.state") ?: return null
    return LoginResponse(
      state = state,
      token = convertAsAccessToken(bundle),
      code = bundle.getString("com.taptap.sdk.response.code") ?: "",
      error = bundle.getString("com.taptap.sdk.response.error") ?: "",
      cancel = bundle.getBoolean("com.taptap.sdk.response.cancel", false),
      serverUri = bundle.getString("com.taptap.sdk.response.server_uri") ?: "",
    )
  }

  private fun convertAsAccessToken(bundle: Bundle): AccessToken? {
    // A missing token key yields no token. An empty JSON string falls through to the parcelable
    // copy, as does a decode that returns null.
    val tokenDataStr = bundle.getString("com.taptap.sdk.response.token") ?: return null
    // Fall back to the parcelable token when the JSON form is empty or cannot be decoded
    return (if (tokenDataStr.isNotEmpty()) {
      TapJson.decodeFromString<AccessToken>(tokenDataStr)
    } else {
      null
    }) ?: bundle.getParcelable("com.taptap.sdk.response.token.parcel")
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode != REQUEST_CODE) return

    if (resultCode == Activity.RESULT_OK) {
      val responseBundle = data?.getBundleExtra(KEY_RESPONSE)

      // A successful result can still deliver a null response when the bundle has no state.
      if (responseBundle != null) {
        callback?.onSuccess(request, convertAsResponse(responseBundle))
      } else {
        callback?.onFail(TapTapException("Fail to login"))
      }
    } else if (resultCode == Activity.RESULT_CANCELED) {
      callback?.onCancel(request)
    } else {
      // Any result code other than OK or CANCELED is treated as a failure.
      callback?.onFail(TapTapException("Fail to login"))
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    request = arguments?.getParcelable<LoginRequest>("com_taptap_sdk_login_request")
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.activty_tap_login, container, false)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    request?.let {
      outState.putParcelable("com_taptap_sdk_login_request", it)
    }
  }

  override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
    // The arguments take priority, and the saved-state copy is used only when they hold no
    // request.
    request = arguments.getParcelable<LoginRequest>("com_taptap_sdk_login_request")
      ?: savedInstanceState?.getParcelable("com_taptap_sdk_login_request")

    // The login activity is started only on first creation, so recreation after a configuration
    // change does not launch it again.
    if (savedInstanceState != null) return

    request?.run {
      val loginAction = Actions.from(this.regionType).action
      val intent = Intent(loginAction).apply {
        putExtra(REQ_KEY_REQUEST, convertAsBundle(this@run))
      }

      startActivityForResult(intent, REQUEST_CODE)
    }
  }
}
