/*
 * Hilt module that supplies the app-wide TokenStore as a CommonPreferences instance built on the
 * application context, one for the whole singleton component.
 */
package auth.module

import android.content.Context
import app.storage.CommonPreferences
import auth.TokenStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CredentialStoreModule {

    @Provides
    @Singleton
    fun provideCredentialStore(@ApplicationContext context: Context): TokenStore =
        CommonPreferences(context)
}
