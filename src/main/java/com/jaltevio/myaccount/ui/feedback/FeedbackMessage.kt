/*
 * A sealed type with no members, so values exist only as its subclasses.
 */
package com.jaltevio.myaccount.ui.feedback

sealed class FeedbackMessage
