/*
 * Turns a RevenueCat PurchasesErrorCode into an ErrorInfo whose title and body are localized
 * strings read from the given Resources. The single function is a pure lookup: each enum constant
 * picks one title id and one body id, and both are resolved through getString at call time. Most
 * codes share the generic error title and differ only in their body text. A few user-facing
 * situations, such as cancellation, being ineligible or having to wait, get their own titles
 * instead.
 */
package me

import android.content.res.Resources

import app.R

import com.revenuecat.purchases.PurchasesErrorCode

/**
 * Both strings are resolved from the Resources passed in, so the text follows that object's
 * current configuration, such as its locale, rather than one fixed at load time.
 */
fun toErrorInfo(errorCode: PurchasesErrorCode, res: Resources): ErrorInfo {
    // The when is used as the return expression with no else branch, so Kotlin requires it to name
    // every PurchasesErrorCode constant. A constant added to the enum stops this from compiling
    // until it gets a branch here.
    return when (errorCode) {
        // An unknown error still yields a full pair: the generic title plus a body of its own.
        PurchasesErrorCode.UnknownError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_unknown_error)
            )
        }
        // Cancellation uses its own title instead of the generic error title, so a purchase the
        // user backed out of is presented apart from real failures.
        PurchasesErrorCode.PurchaseCancelledError -> {
            ErrorInfo(
                res.getString(R.string.sub_cancel_purchase_title),
                res.getString(R.string.sub_cancelled)
            )
        }
        // Like most branches below, this one reuses the generic title, so only the body string
        // tells the store problem apart from other failures.
        PurchasesErrorCode.StoreProblemError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_store_problem)
            )
        }
        // Shares the not-allowed title with IneligibleError further down; the two differ only in
        // their body text.
        PurchasesErrorCode.PurchaseNotAllowedError -> {
            ErrorInfo(
                res.getString(R.string.sub_subscribe_not_allowed_title),
                res.getString(R.string.sub_not_allowed)
            )
        }
        PurchasesErrorCode.PurchaseInvalidError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_invalid_error)
            )
        }
        // Uses the not-available title for products that cannot be bought, paired with a matching
        // body.
        PurchasesErrorCode.ProductNotAvailableForPurchaseError -> {
            ErrorInfo(
                res.getString(R.string.sub_subscribe_no_available_title),
                res.getString(R.string.sub_not_available)
            )
        }
        // An already-owned product gets the already-subscribed title rather than the generic one.
        PurchasesErrorCode.ProductAlreadyPurchasedError -> {
            ErrorInfo(
                res.getString(R.string.sub_subscribe_already_subscribed_title),
                res.getString(R.string.sub_already_purchased)
            )
        }
        // Title and body both read the same string id, so errorTitle and errorText hold identical
        // text for this code.
        PurchasesErrorCode.ReceiptAlreadyInUseError -> {
            ErrorInfo(
                res.getString(R.string.sub_already_in_use),
                res.getString(R.string.sub_already_in_use)
            )
        }
        PurchasesErrorCode.InvalidReceiptError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_receipt_invalid)
            )
        }
        PurchasesErrorCode.MissingReceiptFileError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_receipt_missing)
            )
        }
        // Network failures keep the generic title; the specific cause appears only in the body.
        PurchasesErrorCode.NetworkError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_network_error)
            )
        }
        PurchasesErrorCode.InvalidCredentialsError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_credential_error)
            )
        }
        PurchasesErrorCode.UnexpectedBackendResponseError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_unexpected_response)
            )
        }
        PurchasesErrorCode.InvalidAppUserIdError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_invalid_used_id)
            )
        }
        // Shares the wait title with PaymentPendingError, while each keeps its own body.
        PurchasesErrorCode.OperationAlreadyInProgressError -> {
            ErrorInfo(
                res.getString(R.string.sub_subscribe_wait_title),
                res.getString(R.string.sub_operation_in_progress)
            )
        }
        PurchasesErrorCode.UnknownBackendError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_unknown_backend_error)
            )
        }
        PurchasesErrorCode.InvalidAppleSubscriptionKeyError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_invalid_apple_key)
            )
        }
        // Reuses the not-allowed title from PurchaseNotAllowedError with a body specific to
        // ineligibility.
        PurchasesErrorCode.IneligibleError -> {
            ErrorInfo(
                res.getString(R.string.sub_subscribe_not_allowed_title),
                res.getString(R.string.sub_ineligible_error)
            )
        }
        // Insufficient permissions is the only code mapped to the cannot-continue title.
        PurchasesErrorCode.InsufficientPermissionsError -> {
            ErrorInfo(
                res.getString(R.string.sub_subscribe_cant_continue_title),
                res.getString(R.string.sub_insufficient_permission)
            )
        }
        // A pending payment reuses the wait title from OperationAlreadyInProgressError.
        PurchasesErrorCode.PaymentPendingError -> {
            ErrorInfo(
                res.getString(R.string.sub_subscribe_wait_title),
                res.getString(R.string.sub_payment_pending)
            )
        }
        PurchasesErrorCode.InvalidSubscriberAttributesError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_invalid_subscriber)
            )
        }
        PurchasesErrorCode.LogOutWithAnonymousUserError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_logout_anonymous_user)
            )
        }
        PurchasesErrorCode.ConfigurationError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_config_error)
            )
        }
        PurchasesErrorCode.UnsupportedError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_unsupported)
            )
        }
        PurchasesErrorCode.EmptySubscriberAttributesError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_subscriber_attr_error)
            )
        }
        // This is the last branch; any new case follows the same pattern of a title id plus a body
        // id.
        PurchasesErrorCode.CustomerInfoError -> {
            ErrorInfo(
                res.getString(R.string.sub_generic_error_title),
                res.getString(R.string.sub_customer_info_error)
            )
        }
    }
}
