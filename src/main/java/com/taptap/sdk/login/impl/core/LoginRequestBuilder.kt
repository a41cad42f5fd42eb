/*
 * Assembles a LoginRequest from the caller's scopes, login type, options and session id. For
 * non-authorization requests it also adds an age-range scope from an optional compliance service.
 * The final scope list feeds both the query-string info field and the JSON tracking field, so both
 * describe the same scopes.
 */
package com.taptap.sdk.login.impl.core

import com.taptap.sdk.compliance.api.ComplianceService
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.kit.internal.identifier.TapIdentifierUtil
import com.taptap.sdk.login.TapFirstPartyLoginOptions
import com.taptap.sdk.login.impl.data.model.LoginRequest
import com.taptap.sdk.login.impl.data.model.LoginTypes
import com.taptap.sdk.login.impl.data.model.Orientation
import com.taptap.sdk.servicemanager.ServiceManager
import org.json.JSONObject
import java.util.UUID

class LoginRequestBuilder(private val clientId: String, val regionType: RegionType, private val orientation: Orientation) {
    /**
     * Looked up once, on first use. It is null when no ComplianceService is registered, and then
     * no scope is added.
     */
    private val complianceService: ComplianceService? by lazy {
        ServiceManager.getService(ComplianceService::class.java)
    }

    // Query-string style description of the login session
    private fun buildInfo(preApproved: Boolean, loginType: LoginTypes, sessionId: String, scopes: List<String>): String {
        // Values are joined without URL encoding; for example, scopes ["a","b"] with preApproved
        // true give "...&scopes=a,b&...&preapproved=1".
        return "biz_source=" + "GAME" + "&client_id=" + clientId + "&uuid=" + TapIdentifierUtil.getInstallUUID() +
                "&name=" + "TapLoginAndroid" + "&scopes=" + scopes.joinToString(",") + "&session_id=" + sessionId +
                "&session_type=" + "tapsdk" + "&tapsdk_login_type=" + loginType.value + "&orientation=" + orientation.value +
                "&version=" + "4.9.5" + "&version_code=" + "409050000" + "&preapproved=" + if(preApproved) 1 else 0
    }

    private fun buildTrackInfo(scopes: List<String>,  loginType: LoginTypes, sessionId: String): String {
        // run makes the JSONObject the receiver, so each put targets it, and toString() is the
        // returned value.
        return JSONObject().run {
            put("scopes", scopes.joinToString(","))
            put("session_id", sessionId)
            put("session_type", "tapsdk")
            put("tapsdk_client_id", clientId)
            put("tapsdk_login_type", loginType.value)
            toString()
        }
    }

    fun buildLoginRequest(
        scopes: List<String>,
        loginType: LoginTypes,
        options: TapFirstPartyLoginOptions,
        sessionId: String,
        isAuth: Boolean
    ): LoginRequest {
        // Copies the list so the caller's list is not changed.
        val newScopes = scopes.toMutableList()
        if (!isAuth) {
            // Adds the scope at most once; for example, ["x", A] with ageRangeScope A stays as it
            // is.
            complianceService?.ageRangeScope?.let { ageRangeScope ->
                if (!newScopes.contains(ageRangeScope)) {
                    newScopes.add(ageRangeScope)
                }
            }
        }
        // Each call gets a new random id, even when the session is the same.
        val requestId = UUID.randomUUID().toString()
        return LoginRequest(
            requestId, clientId, newScopes,
            "4.9.5",
            buildInfo(options.isPreApproved, loginType, sessionId, newScopes),
            buildTrackInfo(newScopes, loginType, sessionId),
            regionType,
            options.isPreApproved,
            options.phoneVerifyToken, options.preferLoginType,
            isAuth = isAuth,
            loginType = loginType.value,
            sessionId = sessionId,
            orientation = orientation.code
        )
    }
}
