package display

import android.content.Context
import android.content.res.Configuration

/**
 * True on large and extra-large screens.
 */
fun isLargeScreen(context: Context): Boolean =
    (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
        Configuration.SCREENLAYOUT_SIZE_LARGE
