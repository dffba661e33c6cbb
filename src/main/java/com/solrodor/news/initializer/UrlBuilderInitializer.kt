/*
 * An androidx.startup initializer that sets the base URL on the shared ApiUrls singleton and
 * returns that singleton. A build-config value wins; the string resource is used only when it is
 * empty.
 */
package com.solrodor.news.initializer

import android.content.Context
import android.text.TextUtils
import androidx.startup.Initializer
import com.solrodor.getwestlondon.BuildConfig
import com.solrodor.getwestlondon.R
import news.util.ApiUrls

class UrlBuilderInitializer : Initializer<ApiUrls> {
    override fun create(context: Context): ApiUrls {
        // An empty or null BuildConfig.BASE_URL falls back to R.string.base_url.
        val baseUrl = if (TextUtils.isEmpty(BuildConfig.BASE_URL)) {
            context.getString(R.string.base_url)
        } else {
            BuildConfig.BASE_URL
        }
        ApiUrls.instance.setBaseUrl(baseUrl)
        return ApiUrls.instance
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // It has no prerequisites, so startup may run it in any order.
        return emptyList()
    }
}
