/*
 * Declares the Kotlin side of a native library. Every function of Secrets is an external function
 * that takes a package name and returns a String computed in native code, and the companion's init
 * loads that library. The getters come in per-title groups of three, each group using the same
 * three suffixes in the same order, with a few standalone ApiKey getters placed among and after
 * them. The companion init runs during the static initialization of Secrets, so creating an
 * instance loads the library before any getter can be reached through it. The class keeps no
 * fields, so every call goes to native code afresh and nothing is cached on this side.
 */
package com.jaltevio.news.secrets

/**
 * Instances carry no state, so any instance behaves like any other. The getters are member
 * functions rather than companion functions, so callers need an object, and the native side
 * receives that instance as its receiver.
 */
class Secrets {

    /**
     * Each external function binds to a native symbol built from the package, class and method
     * name, here Java_com_jaltevio_news_secrets_Secrets_getRecordAirshipSecret, unless the library
     * registers its functions itself. Renaming a getter, the class or the package therefore breaks
     * the link, and the first call then throws UnsatisfiedLinkError.
     */
    external fun getRecordAirshipSecret(packageName: String): String
    /**
     * packageName is the only input handed to native code, and the Kotlin side does nothing with
     * it beyond passing it on.
     */
    external fun getRecordFacebookClientToken(packageName: String): String
    /**
     * The declared non-null String is not checked on return from native code, so a null from the
     * library would pass here unnoticed and fail later where a caller uses the value.
     */
    external fun getRecordJwLicense(packageName: String): String
    external fun getGazetteAirshipSecret(packageName: String): String
    external fun getGazetteFacebookClientToken(packageName: String): String
    external fun getGazetteJwLicense(packageName: String): String
    external fun getWalesonlineAirshipSecret(packageName: String): String
    external fun getWalesonlineFacebookClientToken(packageName: String): String
    external fun getWalesonlineJwLicense(packageName: String): String
    /**
     * The Men prefix and the MenRevenueCat prefix further down are separate triples with separate
     * native symbols, so changing one leaves the other as it is.
     */
    external fun getMenAirshipSecret(packageName: String): String
    external fun getMenFacebookClientToken(packageName: String): String
    external fun getMenJwLicense(packageName: String): String
    external fun getGetsurreyAirshipSecret(packageName: String): String
    external fun getGetsurreyFacebookClientToken(packageName: String): String
    external fun getGetsurreyJwLicense(packageName: String): String
    /**
     * The prefix spelling is part of the native symbol, so it has to match the library character
     * for character; altering it in Kotlin alone breaks the link.
     */
    external fun getGlouceshireliveAirshipSecret(packageName: String): String
    external fun getGlouceshireliveFacebookClientToken(packageName: String): String
    external fun getGlouceshireliveJwLicense(packageName: String): String
    external fun getSomersetliveAirshipSecret(packageName: String): String
    external fun getSomersetliveFacebookClientToken(packageName: String): String
    external fun getSomersetliveJwLicense(packageName: String): String
    external fun getMylondonAirshipSecret(packageName: String): String
    external fun getMylondonFacebookClientToken(packageName: String): String
    external fun getMylondonJwLicense(packageName: String): String
    external fun getCornwallliveAirshipSecret(packageName: String): String
    external fun getCornwallliveFacebookClientToken(packageName: String): String
    external fun getCornwallliveJwLicense(packageName: String): String
    external fun getStokesentinelAirshipSecret(packageName: String): String
    external fun getStokesentinelFacebookClientToken(packageName: String): String
    external fun getStokesentinelJwLicense(packageName: String): String
    external fun getAyrshireliveAirshipSecret(packageName: String): String
    external fun getAyrshireliveFacebookClientToken(packageName: String): String
    external fun getAyrshireliveJwLicense(packageName: String): String
    external fun getCambridgenewsAirshipSecret(packageName: String): String
    external fun getCambridgenewsFacebookClientToken(packageName: String): String
    external fun getCambridgenewsJwLicense(packageName: String): String
    external fun getIrishAirshipSecret(packageName: String): String
    external fun getIrishFacebookClientToken(packageName: String): String
    external fun getIrishJwLicense(packageName: String): String
    external fun getLanarkshireliveAirshipSecret(packageName: String): String
    external fun getLanarkshireliveFacebookClientToken(packageName: String): String
    external fun getLanarkshireliveJwLicense(packageName: String): String
    external fun getRenfrewshireliveAirshipSecret(packageName: String): String
    external fun getRenfrewshireliveFacebookClientToken(packageName: String): String
    external fun getRenfrewshireliveJwLicense(packageName: String): String
    external fun getLiverpoolAirshipSecret(packageName: String): String
    external fun getLiverpoolFacebookClientToken(packageName: String): String
    external fun getLiverpoolJwLicense(packageName: String): String
    external fun getLancsliveAirshipSecret(packageName: String): String
    external fun getLancsliveFacebookClientToken(packageName: String): String
    external fun getLancsliveJwLicense(packageName: String): String
    external fun getDerbytelegraphAirshipSecret(packageName: String): String
    external fun getDerbytelegraphFacebookClientToken(packageName: String): String
    external fun getDerbytelegraphJwLicense(packageName: String): String
    external fun getRsvpliveAirshipSecret(packageName: String): String
    external fun getRsvpliveFacebookClientToken(packageName: String): String
    external fun getRsvpliveJwLicense(packageName: String): String
    external fun getDublinliveAirshipSecret(packageName: String): String
    external fun getDublinliveFacebookClientToken(packageName: String): String
    external fun getDublinliveJwLicense(packageName: String): String
    external fun getLincolnshireliveAirshipSecret(packageName: String): String
    external fun getLincolnshireliveFacebookClientToken(packageName: String): String
    external fun getLincolnshireliveJwLicense(packageName: String): String
    external fun getLeedsliveAirshipSecret(packageName: String): String
    external fun getLeedsliveFacebookClientToken(packageName: String): String
    external fun getLeedsliveJwLicense(packageName: String): String
    external fun getBelfastAirshipSecret(packageName: String): String
    external fun getBelfastFacebookClientToken(packageName: String): String
    external fun getBelfastJwLicense(packageName: String): String
    external fun getCorkbeoAirshipSecret(packageName: String): String
    external fun getCorkbeoFacebookClientToken(packageName: String): String
    external fun getCorkbeoJwLicense(packageName: String): String
    /**
     * Liverpool and Liverpoolfc are distinct prefixes, as are Mirror and Mirrorfootball; each is
     * its own group with its own three native functions.
     */
    external fun getLiverpoolfcAirshipSecret(packageName: String): String
    external fun getLiverpoolfcFacebookClientToken(packageName: String): String
    external fun getLiverpoolfcJwLicense(packageName: String): String
    external fun getMirrorAirshipSecret(packageName: String): String
    external fun getMirrorFacebookClientToken(packageName: String): String
    external fun getMirrorJwLicense(packageName: String): String
    external fun getDailyexpressAirshipSecret(packageName: String): String
    external fun getDailyexpressFacebookClientToken(packageName: String): String
    external fun getDailyexpressJwLicense(packageName: String): String
    external fun getDailystarAirshipSecret(packageName: String): String
    external fun getDailystarFacebookClientToken(packageName: String): String
    external fun getDailystarJwLicense(packageName: String): String
    external fun getNewcastleAirshipSecret(packageName: String): String
    external fun getNewcastleFacebookClientToken(packageName: String): String
    external fun getNewcastleJwLicense(packageName: String): String
    external fun getEssexliveAirshipSecret(packageName: String): String
    external fun getEssexliveFacebookClientToken(packageName: String): String
    external fun getEssexliveJwLicense(packageName: String): String
    external fun getBirminghamAirshipSecret(packageName: String): String
    external fun getBirminghamFacebookClientToken(packageName: String): String
    external fun getBirminghamJwLicense(packageName: String): String
    external fun getCoventryAirshipSecret(packageName: String): String
    external fun getCoventryFacebookClientToken(packageName: String): String
    external fun getCoventryJwLicense(packageName: String): String
    external fun getLeicestermercuryAirshipSecret(packageName: String): String
    external fun getLeicestermercuryFacebookClientToken(packageName: String): String
    external fun getLeicestermercuryJwLicense(packageName: String): String
    external fun getFootballyorkshireAirshipSecret(packageName: String): String
    external fun getFootballyorkshireFacebookClientToken(packageName: String): String
    external fun getFootballyorkshireJwLicense(packageName: String): String
    external fun getNorthwalesAirshipSecret(packageName: String): String
    external fun getNorthwalesFacebookClientToken(packageName: String): String
    external fun getNorthwalesJwLicense(packageName: String): String
    external fun getFootballnortheastAirshipSecret(packageName: String): String
    external fun getFootballnortheastFacebookClientToken(packageName: String): String
    external fun getFootballnortheastJwLicense(packageName: String): String
    external fun getHuddersfieldAirshipSecret(packageName: String): String
    external fun getHuddersfieldFacebookClientToken(packageName: String): String
    external fun getHuddersfieldJwLicense(packageName: String): String
    external fun getMirrorfootballAirshipSecret(packageName: String): String
    external fun getMirrorfootballFacebookClientToken(packageName: String): String
    external fun getMirrorfootballJwLicense(packageName: String): String
    external fun getPlymouthheraldAirshipSecret(packageName: String): String
    external fun getPlymouthheraldFacebookClientToken(packageName: String): String
    external fun getPlymouthheraldJwLicense(packageName: String): String
    external fun getOkmagAirshipSecret(packageName: String): String
    external fun getOkmagFacebookClientToken(packageName: String): String
    external fun getOkmagJwLicense(packageName: String): String
    external fun getFootballlondonAirshipSecret(packageName: String): String
    external fun getFootballlondonFacebookClientToken(packageName: String): String
    external fun getFootballlondonJwLicense(packageName: String): String
    external fun getNottinghampostAirshipSecret(packageName: String): String
    external fun getNottinghampostFacebookClientToken(packageName: String): String
    external fun getNottinghampostJwLicense(packageName: String): String
    external fun getDevonliveAirshipSecret(packageName: String): String
    external fun getDevonliveFacebookClientToken(packageName: String): String
    external fun getDevonliveJwLicense(packageName: String): String
    external fun getManchesteruniAirshipSecret(packageName: String): String
    external fun getManchesteruniFacebookClientToken(packageName: String): String
    external fun getManchesteruniJwLicense(packageName: String): String
    /**
     * A standalone getter with no title prefix, placed between two triples; a lookup keyed by
     * title prefix would not reach it, just as with the three getters named in the note further
     * down.
     */
    external fun getTaboolaApiKey(packageName: String): String
    /**
     * The triples resume here after the standalone getter, with the same three suffixes in the
     * same order.
     */
    external fun getEdinburghliveAirshipSecret(packageName: String): String
    external fun getEdinburghliveFacebookClientToken(packageName: String): String
    external fun getEdinburghliveJwLicense(packageName: String): String
    external fun getGlasgowliveAirshipSecret(packageName: String): String
    external fun getGlasgowliveFacebookClientToken(packageName: String): String
    external fun getGlasgowliveJwLicense(packageName: String): String
    external fun getKentliveAirshipSecret(packageName: String): String
    external fun getKentliveFacebookClientToken(packageName: String): String
    external fun getKentliveJwLicense(packageName: String): String
    external fun getGetreadingAirshipSecret(packageName: String): String
    external fun getGetreadingFacebookClientToken(packageName: String): String
    external fun getGetreadingJwLicense(packageName: String): String
    external fun getHulldailymailAirshipSecret(packageName: String): String
    external fun getHulldailymailFacebookClientToken(packageName: String): String
    external fun getHulldailymailJwLicense(packageName: String): String
    external fun getBristolliveAirshipSecret(packageName: String): String
    external fun getBristolliveFacebookClientToken(packageName: String): String
    /**
     * Last of fifty consecutive per-title triples; the standalone getters and one more triple
     * follow.
     */
    external fun getBristolliveJwLicense(packageName: String): String
    /**
     * This method, getTextToSpeechApiKey and getWelveRixApiKey sit apart from the per-title
     * triples and take no title prefix. Lookups keyed by title will not find them.
     */
    external fun getNewsApiKey(packageName: String): String
    external fun getTextToSpeechApiKey(packageName: String): String
    /**
     * A fifty-first triple, whose prefix begins with Men but is longer; it keeps the same
     * three-suffix order as the others.
     */
    external fun getMenRevenueCatAirshipSecret(packageName: String): String
    external fun getMenRevenueCatFacebookClientToken(packageName: String): String
    external fun getMenRevenueCatJwLicense(packageName: String): String
    /**
     * The final standalone getter, declared after the last triple; beyond the external functions,
     * the class has only the companion.
     */
    external fun getWelveRixApiKey(packageName: String): String


    /**
     * The companion's init is compiled into the static initializer of Secrets, so it runs once, on
     * the first use of the class such as constructing it, and before any external method can be
     * invoked through an instance.
     */
    companion object {
        // Loads the native 'secrets' library when the class is initialized.
        init {
            // If the library cannot be found or loaded, this throws UnsatisfiedLinkError out of
            // class initialization, and later attempts to use Secrets fail with
            // NoClassDefFoundError. Loading the same library name again from the same class loader
            // has no effect.
            System.loadLibrary("secrets")
        }
    }
}
