/*
 * Carries an account-deletion outcome between fragments through the Fragment Result API:
 * sendDeleteAccountResult posts a UserInfo and a Boolean under a fixed request key, and an
 * attached delegate turns that bundle into an AuthCallback.onResult call. attach stores the
 * fragment and callback that the listener registered in onCreate later reads.
 */
package com.jaltevio.sharedui.delegate

import android.os.Build
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.auth4.AuthCallback
import com.jaltevio.domain.model.auth.UserInfo
import result.Ok
import platform.SdkVersion as SdkChecker

class DeleteAccountDelegate : DefaultLifecycleObserver {

    private var fragment: Fragment? = null
    private lateinit var deleteAccountCallback: AuthCallback

    fun attach(fragment: Fragment?, lifecycle: Lifecycle, callback: AuthCallback) {
        this.fragment = fragment
        this.deleteAccountCallback = callback
        lifecycle.addObserver(this)
    }

    /**
     * Fragment results travel through the fragment's parent FragmentManager, so the sender and the
     * attached fragment must share it; with a null fragment nothing is sent.
     */
    fun sendDeleteAccountResult(fragment: Fragment?, userInfo: UserInfo, apiResult: Boolean) {
        fragment?.setFragmentResult(
            DELETE_ACCOUNT_REQUEST, bundleOf(USER_INFO to userInfo, API_RESULT to apiResult)
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        fragment?.setFragmentResultListener(DELETE_ACCOUNT_REQUEST) { requestKey, bundle ->
            if (requestKey == DELETE_ACCOUNT_REQUEST) {
                val userInfo: UserInfo? = if (SdkChecker.isAtLeast(Build.VERSION_CODES.TIRAMISU)
                ) {
                    bundle.getParcelable(USER_INFO, UserInfo::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable(USER_INFO)
                }

                val result = bundle.getBoolean(API_RESULT)
                // A bundle without user_info throws here, and a missing api_result reads as false;
                // the Boolean is always wrapped in Ok.
                deleteAccountCallback.onResult(userInfo!!, Ok(result))
            }
        }
    }

    companion object {
        private const val DELETE_ACCOUNT_REQUEST = "delete_account_request"
        private const val USER_INFO = "user_info"
        private const val API_RESULT = "api_result"
    }
}
