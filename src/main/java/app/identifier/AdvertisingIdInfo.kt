package app.identifier

/**
 * Holds an advertising id with its provider and the limit-ad-tracking flag; the id may be null.
 */
class AdvertisingIdInfo(val provider: String, val id: String?, val isLimitAdTrackingEnabled: Boolean)
