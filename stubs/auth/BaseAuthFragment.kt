// Stands for com.facebook.appevents.AppEventsLogger (activateApp) under the name auth.BaseAuthFragment.
package auth

import android.app.Application
import com.facebook.appevents.AppEventsLogger

object BaseAuthFragment {
    @JvmStatic
    fun initialize(application: Application) = AppEventsLogger.activateApp(application)
}
