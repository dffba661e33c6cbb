// Stands for the LoginRadius Android SDK's AsyncHandler (SDK not served).
package com.loginradius.androidsdk.handler

interface AsyncHandler<T> {
    fun onSuccess(data: T)
    fun onFailure(error: Throwable, errorcode: String)
}
