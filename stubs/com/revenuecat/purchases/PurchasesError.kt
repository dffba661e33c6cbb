// Stands for RevenueCat's com.revenuecat.purchases.PurchasesError and PurchasesErrorCode (not served here).
package com.revenuecat.purchases

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    /**
     * Gives the enum name here, whereas RevenueCat's message is the code's description text.
     */
    val message: String get() = code.name
}

enum class PurchasesErrorCode {
    UnknownError, PurchaseCancelledError, StoreProblemError, PurchaseNotAllowedError, PurchaseInvalidError,
    ProductNotAvailableForPurchaseError, ProductAlreadyPurchasedError, ReceiptAlreadyInUseError,
    InvalidReceiptError, MissingReceiptFileError, NetworkError, InvalidCredentialsError,
    UnexpectedBackendResponseError, InvalidAppUserIdError, OperationAlreadyInProgressError,
    UnknownBackendError, InvalidAppleSubscriptionKeyError, IneligibleError, InsufficientPermissionsError,
    PaymentPendingError, InvalidSubscriberAttributesError, LogOutWithAnonymousUserError, ConfigurationError,
    UnsupportedError, EmptySubscriberAttributesError, CustomerInfoError
}
