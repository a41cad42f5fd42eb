/*
 * Builds the fragment that carries out one given login request.
 */
package com.taptap.sdk.login.impl.ui.fragment

import android.app.Fragment
import com.taptap.sdk.login.impl.data.model.LoginRequest

interface TapLoginFragmentProvider {
    fun provide(request: LoginRequest): Fragment
}
