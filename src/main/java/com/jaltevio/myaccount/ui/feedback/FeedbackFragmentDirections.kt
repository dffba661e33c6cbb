/*
 * Builds the navigation action to the web content screen, packing the chosen WebContentType into a
 * Bundle under the webContentType key.
 */
package com.jaltevio.myaccount.ui.feedback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jaltevio.navigation.model.WebContentType
import app.factory.IdResources
import java.io.Serializable

class FeedbackFragmentDirections private constructor() {
  private data class ActionToWebContent(
    val webContentType: WebContentType = WebContentType.TERMS_AND_CONDITIONS
  ) : NavDirections {
    override val actionId: Int get() = IdResources.actionToWebContent

    override val arguments: Bundle get() {
      val result = Bundle()
      // Checks Parcelable first, then Serializable; if the type is neither, the returned bundle
      // carries no argument.
      if (Parcelable::class.java.isAssignableFrom(WebContentType::class.java)) {
        result.putParcelable("webContentType", this.webContentType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(WebContentType::class.java)) {
        result.putSerializable("webContentType", this.webContentType as Serializable)
      }
      return result
    }
  }

  companion object {
    /**
     * This is the only way to get the action, because the class constructor is private.
     */
    fun actionToWebContent(webContentType: WebContentType):
        NavDirections = ActionToWebContent(webContentType)
  }
}
