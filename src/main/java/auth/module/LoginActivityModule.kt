/*
 * Hilt module that returns the injected SsoLogin unchanged as the LoginService interface within
 * the singleton component.
 */
package auth.module

import app.auth.SsoLogin
import auth.LoginService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object LoginActivityModule {

    @Provides
    @Singleton
    fun bindLoginActivityAccessor(loginActivityAccessor: SsoLogin): LoginService = loginActivityAccessor
}
