/*
 * Tests parts of TapTap login in isolation: migrating a legacy stored account, building a login
 * request, choosing the login fragment and turning the TapTap app's activity result into callback
 * calls. The callback records each outcome as a string in events, so a single assertion checks
 * both the outcomes and their order. request builds every request with the same client, CN region,
 * portrait orientation and pre-approval, and varies only the scopes, the login type and the auth
 * flag.
 */
package com.taptap.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cocos.game.account
import com.cocos.game.idle
import com.cocos.game.resetStatics
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.core.TapTapSdkOptions
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.PrivateTapSdkAccount
import com.taptap.sdk.login.TapFirstPartyLoginOptions
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.login.impl.core.LoginRequestBuilder
import com.taptap.sdk.login.impl.data.model.LoginRequest
import com.taptap.sdk.login.impl.data.model.LoginResponse
import com.taptap.sdk.login.impl.data.model.LoginTypes
import com.taptap.sdk.login.impl.data.model.Orientation
import com.taptap.sdk.login.impl.storage.MigrationAccountStorage
import com.taptap.sdk.login.impl.ui.fragment.ClientLoginFragment
import com.taptap.sdk.login.impl.ui.fragment.DefaultTapLoginFragmentProvider
import com.taptap.sdk.login.impl.ui.fragment.TapFragmentLoginCallback
import com.taptap.sdk.login.impl.ui.fragment.WebLoginFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginPiecesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The old preferences file that migration reads, through its token_data and profile keys.
     */
    private val legacy get() = context.getSharedPreferences("taptap_sharepreference", Context.MODE_PRIVATE)
    private val token = AccessToken(kid = "kid", accessToken = "legacy-token")
    private val events = mutableListOf<String>()
    /**
     * A success records the state and the token's access token, so a null response shows up as
     * "null null".
     */
    private val callback = object : TapFragmentLoginCallback {
        override fun onSuccess(request: LoginRequest?, response: LoginResponse?) {
            events += "success ${response?.state} ${response?.token?.accessToken}"
        }
        override fun onFail(exception: TapTapException) { events += "fail ${exception.message}" }
        override fun onCancel(request: LoginRequest?) { events += "cancel" }
    }

    @Before
    fun setUp() {
        resetStatics()
    }

    private fun request(isAuth: Boolean = false, scopes: List<String> = listOf("public_profile"), type: LoginTypes = LoginTypes.CLIENT) =
        LoginRequestBuilder("client", RegionType.CN, Orientation.PORTRAIT)
            .buildLoginRequest(scopes, type, TapFirstPartyLoginOptions(isPreApproved = true), "session", isAuth)

    @Test
    fun legacyAccountIsMigratedOnceAndClearCacheDropsIt() {
        // The legacy data is written before init so that init's migration finds it. The union id
        // then comes from the profile JSON, and token_data is emptied.
        legacy.edit().putString("token_data", TapJson.encodeToString(token))
            .putString("profile", """{"openid":"old-open","unionid":"old-union","name":"Old"}""").apply()
        TapTapSdk.init(context, TapTapSdkOptions("client", "token", 0))

        assertEquals("old-union", TapTapLogin.getCurrentTapAccount()!!.unionId)
        assertEquals("", legacy.getString("token_data", ""))
        TapTapLogin.logout()
        assertNull(TapTapLogin.getCurrentTapAccount())

        // After logout, legacy data written again does not bring an account back, since migration
        // runs only once.
        legacy.edit().putString("token_data", TapJson.encodeToString(token)).putString("profile", "{}").apply()
        assertNull(TapTapLogin.getCurrentTapAccount())
        MigrationAccountStorage.getInstance().clearCache()
        // "" rather than the default "x" shows that clearCache keeps the profile key but leaves it
        // empty.
        assertEquals("", legacy.getString("profile", "x"))
    }

    @Test
    fun privateSdkAccountStandsForTheAccount() {
        TapTapSdk.init(context, TapTapSdkOptions("client", "token", 0))
        // A stored private SDK account is read as the current account: it takes the first token
        // and the ids. An account saved later takes its place.
        MigrationAccountStorage.getInstance().savePrivateTapSdkAccount(
            PrivateTapSdkAccount(token, AccessToken(accessToken = "sdk"), openId = "o", unionId = "u", name = "N"))

        val account = TapTapLogin.getCurrentTapAccount()!!
        assertEquals(listOf("legacy-token", "o", "u", "N"), listOf(account.accessToken.accessToken, account.openId, account.unionId, account.name))
        MigrationAccountStorage.getInstance().saveAccount(account())
        assertEquals("Player", TapTapLogin.getCurrentTapAccount()!!.name)
    }

    @Test
    fun requestAddsTheAgeRangeScopeOnceAndOnlyOutsideAuth() {
        val login = request()
        // The age-range scope is appended to the scopes. The info string carries the comma-joined
        // scopes and ends with preapproved=1 because isPreApproved is true, and the trackInfo JSON
        // holds the same joined list.
        assertEquals(listOf("public_profile", "compliance_age_range"), login.scopes)
        assertTrue(login.info, login.info.contains("&scopes=public_profile,compliance_age_range&") && login.info.endsWith("&preapproved=1"))
        assertEquals("public_profile,compliance_age_range", JSONObject(login.trackInfo).getString("scopes"))
        // The scope is not added twice when the caller already asks for it, and an auth request
        // keeps only the scopes it was given.
        assertEquals(listOf("compliance_age_range"), request(scopes = listOf("compliance_age_range")).scopes)
        assertEquals(listOf("public_profile"), request(isAuth = true).scopes)
    }

    @Test
    fun providerSetsTheLoginTypeInTheTrackInfo() {
        // The provider overwrites an existing tapsdk_login_type with "client" and keeps the other
        // keys in their order.
        val fragment = DefaultTapLoginFragmentProvider(callback).provide(request().copy(trackInfo = """{"tapsdk_login_type":"old","a":1}"""))

        // The request reaches the fragment as a parcelable argument under this key.
        val sent = fragment.arguments.getParcelable<LoginRequest>("com_taptap_sdk_login_request")!!
        assertTrue(fragment is ClientLoginFragment)
        assertEquals("""{"tapsdk_login_type":"client","a":1}""", sent.trackInfo)
        assertTrue(DefaultTapLoginFragmentProvider(callback).provide(request(type = LoginTypes.WEB)) is WebLoginFragment)
    }

    @Test
    fun clientFragmentMapsTheAppsAnswer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val fragment = ClientLoginFragment.newInstance(request(), callback)
        // commitNow attaches the fragment at once, before the results below are delivered.
        activity.fragmentManager.beginTransaction().add(fragment, "login").commitNow()
        idle()

        fun response(vararg pairs: Pair<String, Any>) = Intent().putExtra("com.taptap.sdk.response", Bundle().apply {
            pairs.forEach { (k, v) -> if (v is String) putString(k, v) else putParcelable(k, v as AccessToken) }
        })
        // A token sent as a JSON string decodes into the response.
        fragment.onActivityResult(10, Activity.RESULT_OK, response(
            "com.taptap.sdk.response.state" to "s1", "com.taptap.sdk.response.token" to TapJson.encodeToString(token)))
        // With an empty JSON token, the parcelable token extra is used instead.
        fragment.onActivityResult(10, Activity.RESULT_OK, response("com.taptap.sdk.response.state" to "s2",
            "com.taptap.sdk.response.token" to "", "com.taptap.sdk.response.token.parcel" to token))
        // An empty response bundle still counts as a success, with a null state and a null token.
        fragment.onActivityResult(10, Activity.RESULT_OK, response())
        // RESULT_OK with no data fails, RESULT_CANCELED cancels and any other result code fails. A
        // request code of 11 records nothing, so seven calls leave six events.
        fragment.onActivityResult(10, Activity.RESULT_OK, null)
        fragment.onActivityResult(10, Activity.RESULT_CANCELED, null)
        fragment.onActivityResult(10, Activity.RESULT_FIRST_USER, null)
        fragment.onActivityResult(11, Activity.RESULT_OK, null)

        assertEquals(listOf("success s1 legacy-token", "success s2 legacy-token", "success null null",
            "fail Fail to login", "cancel", "fail Fail to login"), events)
    }
}
