// Stands for RevenueCat's com.revenuecat.purchases.CustomerInfo, Offerings and Package (not served here).
package com.revenuecat.purchases

import java.util.Date

class CustomerInfo(val latestExpirationDate: Date?)

class Offerings(val current: Offering?, val all: Map<String, Offering>)

class Offering(val identifier: String, val availablePackages: List<Package>)

class Package(val identifier: String, val packageType: PackageType, val product: StoreProduct)

/**
 * RevenueCat's StoreProduct is an interface; this stub is a plain class.
 */
class StoreProduct(val price: String)

enum class PackageType { UNKNOWN, CUSTOM, LIFETIME, ANNUAL, SIX_MONTH, THREE_MONTH, TWO_MONTH, MONTHLY, WEEKLY }
