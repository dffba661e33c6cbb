package com.jaltevio.welverix.ui

import androidx.annotation.IntDef

/**
 * The states of [WelveRixErrorView]: -1 hidden, 0 loading, 1 error.
 */
@IntDef(-1, 0, 1)
@Retention(AnnotationRetention.SOURCE)
annotation class ErrorType
