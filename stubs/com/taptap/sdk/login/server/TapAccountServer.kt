// Stand-in for the TapTap account server: it keeps, in memory, the accounts it has issued access
// tokens for, and answers a token with its account's profile.
package com.taptap.sdk.login.server

import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.TapTapAccount
import java.util.concurrent.ConcurrentHashMap

object TapAccountServer {
    private val accounts = ConcurrentHashMap<String, TapTapAccount>()

    /**
     * A user signs up: the TapTap app hands back this account's access token for them.
     */
    @JvmStatic
    fun register(account: TapTapAccount) {
        accounts[account.accessToken.accessToken] = account
    }

    @JvmStatic
    fun fetchAccount(token: AccessToken?): TapTapAccount =
        token?.let { accounts[it.accessToken] } ?: throw IllegalStateException("Unknown access token")
}
