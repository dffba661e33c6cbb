/*
 * Builds the id-to-feature map the controller looks up. It registers the author and add-topic
 * features under their FeatureType ids, sharing one prefs accessor.
 */
package app.welnelin

import androidx.collection.ArrayMap

object FeatureMapFactory {
  fun buildFeatureMap(welneLinPrefsAccessor: WelneLinPrefs): ArrayMap<Int, WelneLinFeature> {
    return ArrayMap<Int, WelneLinFeature>().apply {
      set(FeatureType.AUTHOR.id, FeatureAuthorDiscovery(welneLinPrefsAccessor))
      set(FeatureType.ADD_TOPIC.id, FeatureAddTopicDiscovery(welneLinPrefsAccessor))
    }
  }
}
