/*
 * Implements StyleConfig with a constant icon and an enabled flag that is always true. The accent
 * colour, subtitle and label are looked up from the Context's resources on each read, and the
 * title comes from ConfigValues.
 */
package app.di3

import android.content.Context
import android.content.res.Resources

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.solrodor.getwestlondon.R

import app.config.StyleConfig
import values.ConfigValues

class UrbanAirshipConfig(private val context: Context) : StyleConfig {

    private val resources: Resources = context.resources

    /**
     * Returns a resolved colour value rather than a resource ID, using the Context's theme where
     * the platform supports it.
     */
    @get:ColorInt
    override val accentColor: Int
        get() = ContextCompat.getColor(context, R.color.colorPrimaryOnly)

    @DrawableRes
    override val iconRes: Int = R.drawable.ic_newsletter
    override val isEnabled: Boolean = true
    override val title: String
        get() = ConfigValues.title()
    override val subtitle: String
        get() = resources.getString(R.string.urban_airship_prod_app_key)
    override val label: String
        get() = resources.getString(R.string.urban_airship_uri_schema)
}
