/*
 * Decides whether to offer the add-topic prompt and carries its argument. Once the base checks
 * pass, it reads a Topic parcel from the Bundle. It shows only when that topic is selected.
 * readTopic uses the typed getParcelable on Tiramisu and later, and the untyped call before that.
 */
package app.welnelin

import android.os.Build
import android.os.Bundle
import com.jaltevio.domain.model.Topic
import platform.SdkVersion as BuildVersion
import timber.log.Timber

class FeatureAddTopicDiscovery(welneLinPrefsAccessor: WelneLinPrefs) :
  BaseWelneLin(FeatureType.ADD_TOPIC.id, welneLinPrefsAccessor) {

  override fun shouldShow(welneLinView: WelneLinView, args: Bundle?): Boolean {
    if (!super.shouldShow(welneLinView, args)) return false

    val topic = readTopic(args)
    // A null Bundle, a missing topic or an unselected topic all give false.
    return topic?.isSelected ?: false
  }

  override fun show(welneLinView: WelneLinView) {
    Timber.d("Show WelneLinAddTopic")
    // The feature was disabled before show; if the prompt wasn't shown, it is re-enabled so it can
    // be offered again.
    if (!welneLinView.showFeaturePrompt()) enable()
  }

  companion object FeatureAddTopicArgs {
    private const val TOPIC_KEY = "topic"

    private fun readTopic(args: Bundle?): Topic? {
      return if (BuildVersion.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
        args?.getParcelable(TOPIC_KEY, Topic::class.java)
      } else {
        args?.getParcelable(TOPIC_KEY)
      }
    }

    /**
     * A null topic gives an empty Bundle, and shouldShow then returns false.
     */
    fun toBundle(topic: Topic?): Bundle {
      return Bundle().apply {
        topic?.let {
          putParcelable(TOPIC_KEY, topic)
        }
      }
    }
  }
}
