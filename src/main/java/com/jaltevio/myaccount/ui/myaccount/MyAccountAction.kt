/*
 * A closed set of two objects, so a when over it needs no else branch.
 */
package com.jaltevio.myaccount.ui.myaccount

sealed class MyAccountAction {
    object Initial : MyAccountAction()
    object Back : MyAccountAction()
}
