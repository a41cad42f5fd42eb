/*
 * Runs a login from one entry point: it reads the SDK options, chooses client or web login by
 * asking the package manager whether any activity handles the region's login action, builds a
 * LoginRequest and adds the provider's fragment over the activity's content. The fragment reports
 * back through an anonymous TapFragmentLoginCallback, and each of its paths first removes the
 * fragment found under FRAGMENT_TAG and then answers the caller. Reading the current account and
 * logging out go straight to MigrationAccountStorage, the same store the success path writes.
 */
package com.taptap.sdk.login

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.impl.core.LoginRequestBuilder
import com.taptap.sdk.login.impl.data.model.Actions
import com.taptap.sdk.login.impl.data.model.LoginRequest
import com.taptap.sdk.login.impl.data.model.LoginResponse
import com.taptap.sdk.login.impl.data.model.LoginTypes
import com.taptap.sdk.login.impl.data.model.Orientation
import com.taptap.sdk.login.impl.storage.MigrationAccountStorage
import com.taptap.sdk.login.impl.ui.fragment.DefaultTapLoginFragmentProvider
import com.taptap.sdk.login.impl.ui.fragment.TapFragmentLoginCallback
import com.taptap.sdk.login.server.TapAccountServer
import java.util.UUID

object TapTapLogin {
    private const val FRAGMENT_TAG = "com.taptap.sdk.login"

    @JvmStatic
    fun getCurrentTapAccount(): TapTapAccount? = MigrationAccountStorage.getInstance().getAccount()

    @JvmStatic
    fun logout() {
        MigrationAccountStorage.getInstance().clearCache()
    }

    /**
     * Logs in through the TapTap app when one answers the login action, else through the web.
     * The account is saved before the callback hears of it.
     */
    @JvmStatic
    fun loginWithScopes(activity: Activity, scopes: Array<String>, callback: TapTapCallback<TapTapAccount>) {
        // Without init nothing is built or added, and the caller hears onFail at once.
        val options = TapTapSdk.options ?: return callback.onFail(TapTapException("TapTapSdk is not initialized"))
        // resolveActivity returns null when nothing on the device handles the action, and any
        // match selects CLIENT.
        val hasClient = activity.packageManager.resolveActivity(Intent(Actions.from(options.region).action), 0) != null
        // Only ORIENTATION_LANDSCAPE maps to LANDSCAPE; portrait and undefined configurations both
        // fall to PORTRAIT.
        val orientation = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Orientation.LANDSCAPE
        } else {
            Orientation.PORTRAIT
        }
        // A fresh random UUID for every call, and default first-party options: not pre-approved,
        // with no phone token and no preferred type.
        val request = LoginRequestBuilder(options.clientId, options.region, orientation).buildLoginRequest(
            scopes.toList(),
            if (hasClient) LoginTypes.CLIENT else LoginTypes.WEB,
            TapFirstPartyLoginOptions(),
            UUID.randomUUID().toString(),
            isAuth = false
        )
        val fragmentManager = activity.fragmentManager
        val fragmentCallback = object : TapFragmentLoginCallback {
            // Allowing state loss means a result that arrives after the activity saved its state
            // does not throw on removal.
            private fun finish() {
                fragmentManager.findFragmentByTag(FRAGMENT_TAG)?.let {
                    fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
            }

            override fun onSuccess(request: LoginRequest?, response: LoginResponse?) {
                finish()
                // Order matters: a cancelled response is reported as cancel even when error is
                // also set, and only a response with cancel false and an empty error goes on to
                // fetch the account.
                when {
                    response == null -> callback.onFail(TapTapException("Fail to login"))
                    response.cancel -> callback.onCancel()
                    response.error.isNotEmpty() -> callback.onFail(TapTapException(response.error))
                    else -> try {
                        val account = TapAccountServer.fetchAccount(response.token)
                        // Saved before onSuccess, so getCurrentTapAccount already returns the
                        // account inside the callback; a failure in fetching or saving skips
                        // onSuccess and becomes onFail carrying the exception's message.
                        MigrationAccountStorage.getInstance().saveAccount(account)
                        callback.onSuccess(account)
                    } catch (e: Exception) {
                        callback.onFail(TapTapException(e.message))
                    }
                }
            }

            override fun onFail(exception: TapTapException) {
                finish()
                callback.onFail(exception)
            }

            override fun onCancel(request: LoginRequest?) {
                finish()
                callback.onCancel()
            }
        }
        // The tag used here is the one finish looks up when it removes the fragment.
        fragmentManager.beginTransaction()
            .add(android.R.id.content, DefaultTapLoginFragmentProvider(fragmentCallback).provide(request), FRAGMENT_TAG)
            .commitAllowingStateLoss()
    }
}
