// Stand-in for the sign-in SDK's web login page: there is no web login here, so it answers with a
// failure as soon as it is added.
package com.taptap.sdk.login.impl.ui.fragment

import android.app.Fragment
import android.os.Bundle
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.impl.data.model.LoginRequest

internal class WebLoginFragment : Fragment() {
    private var callback: TapFragmentLoginCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback?.onFail(TapTapException("Web login is not available"))
    }

    companion object {
        fun newInstance(request: LoginRequest, callback: TapFragmentLoginCallback?): WebLoginFragment =
            WebLoginFragment().apply { this.callback = callback }
    }
}
