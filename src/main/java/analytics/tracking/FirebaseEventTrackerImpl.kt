/*
 * Implements FirebaseEventTracker on top of a FirebaseAnalyticsRepository received through the
 * constructor.
 */
package analytics.tracking

import analytics.contract.FirebaseEventTracker

class FirebaseEventTrackerImpl(private val repository: FirebaseAnalyticsRepository) : FirebaseEventTracker
