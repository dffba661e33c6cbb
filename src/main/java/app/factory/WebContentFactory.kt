/*
 * Supplies the PolicyTextProvider as an AndroidPolicyTextProvider built from the given context,
 * and makes a new instance on each call.
 */
package app.factory

import android.content.Context
import com.jaltevio.myaccount.ui.webcontent.AndroidPolicyTextProvider
import com.jaltevio.myaccount.ui.webcontent.PolicyTextProvider

class WebContentFactory {
    fun createWebContent(context: Context): PolicyTextProvider {
        return AndroidPolicyTextProvider(context)
    }
}
