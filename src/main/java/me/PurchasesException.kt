/*
 * Wraps a PurchasesError in an Exception, exposed as originError.
 */
package me

import com.revenuecat.purchases.PurchasesError

class PurchasesException(val originError: PurchasesError): Exception()
