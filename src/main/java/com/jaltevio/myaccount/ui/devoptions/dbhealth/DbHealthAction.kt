/*
 * Sealed hierarchy whose only case here is the Init object.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

sealed class DbHealthAction {
    object Init : DbHealthAction()
}
