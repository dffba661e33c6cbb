/*
 * An androidx.startup initializer that reports the signed-in user to account tracking. It runs
 * after the logging and dependency-graph initializers, injects its own fields from
 * AppStartupComponent, and then launches a coroutine on the injected dispatcher. That coroutine
 * fetches the user, waits two seconds and registers the SSO id, email and display name.
 */
package com.solrodor.news.initializer

import app.auth3.displayName
import analytics.contract.AccountTracker
import android.annotation.SuppressLint
import android.content.Context
import androidx.startup.Initializer
import auth.SessionManager2
import com.jaltevio.domain.model.auth.UserInfo
import app.initializers.AppStartupComponent
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import result.Result
import result.getOrNull

class UserIdInitializer : Initializer<Unit> {
    @Inject
    lateinit var loginRepository: SessionManager2

    @Inject
    lateinit var ioContext: CoroutineDispatcher

    @Inject
    lateinit var authAnalyticsRepository: AccountTracker

    /**
     * DependencyGraphInitializer has to run first so that AppStartupComponent.from can supply the
     * injector.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(TimberInitializer::class.java, DependencyGraphInitializer::class.java)

    override fun create(context: Context) {
        registerTracking(context)
    }

    private fun registerTracking(context: Context) {
        // Inject the fields of this initializer
        AppStartupComponent.from(context).initUserId(this)
        trackUserPropertySsoUserId()
    }

    @SuppressLint("CheckResult")
    private fun trackUserPropertySsoUserId() {
        // The scope is built here and not kept, so nothing in this class cancels the launched job.
        CoroutineScope(ioContext).launch {
            val userResult = loginRepository.getUserResult()

            // The wait starts after the fetch, so registration happens at least two seconds after
            // the user is loaded.
            delay(2.seconds)

            handleUserInfo(userResult)
        }
    }

    /**
     * A failed result gives a null userInfo, so the id and email are registered as empty strings.
     */
    private suspend fun handleUserInfo(userResult: Result<UserInfo, Throwable>) {
        val userInfo = userResult.getOrNull()
        authAnalyticsRepository.registerSsoUser(
            ssoUserId = userInfo?.userId.orEmpty(),
            userEmail = userInfo?.email.orEmpty(),
            userName = userInfo.displayName()
        )
    }
}
