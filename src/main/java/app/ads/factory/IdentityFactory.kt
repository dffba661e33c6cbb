/*
 * Supplies the pieces of advertising identity: a GMS-backed id client, a UUID-based random id
 * source, and the AdvertisingIdAccessor that combines them with the token store.
 */
package app.ads.factory

import ads.AdIdProvider
import advertisingid.AdvertisingIdAccessor
import advertisingid.AdvertisingIdAccessor.RandomIdSource
import advertisingid.AdvertisingIdAccessor.UuidRandomIdSource
import advertisingid.AdvertisingIdProvider
import advertisingid.AdvertisingIdProvider.GmsAdvertisingIdProvider
import auth.TokenStore

object IdentityFactory {
    fun createIdentityRepository(
        idClient: AdvertisingIdProvider,
        randomId: RandomIdSource,
        userPrefManager: TokenStore
    ): AdIdProvider{
        // The accessor takes the id client, random source and token store positionally, so this
        // argument order must stay in step with its constructor.
        return AdvertisingIdAccessor(
            idClient, randomId, userPrefManager
        )
    }

    fun createIdClient(): AdvertisingIdProvider{
        return GmsAdvertisingIdProvider()
    }

    fun createRandomIdSource(): RandomIdSource{
        return UuidRandomIdSource()
    }
}
