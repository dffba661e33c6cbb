/*
 * Builds the NavDirections for each global action in the navigation graph. A companion factory
 * wraps typed arguments in private data classes. Each class reports a fixed action id and builds a
 * new Bundle, keyed by argument name, every time arguments is read. The five actions with no
 * arguments use ActionOnlyNavDirections, whose arguments bundle is empty. For argument types not
 * known at compile time to be Parcelable, the getters check the declared class at runtime and then
 * call putParcelable or putSerializable.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.MediaDescriptionCompat
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.util.SubscriptionTrigger
import java.io.Serializable

/**
 * Global actions of the navigation graph, in the form Navigation Safe Args generates
 * [NavDirections] for them.
 */
class Directions {

    /**
     * Because this is the companion object, callers can write Directions.xxx(), as
     * NavigationHandler does, even though it is named DirectionsFactory. Each function only wraps
     * its arguments in the matching private class, so no Bundle is built until arguments is read.
     */
    companion object DirectionsFactory {

        /**
         * These action-only directions carry no arguments, so navigating with them passes an empty
         * bundle.
         */
        fun tutorialDirections(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalTutorial)
        fun myNewsDirections(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalMyNews)
        fun bookmarksDirections(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalBookmarks)
        fun discoverDirections(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalDiscover)
        fun myAccountDirections(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalMyAccount)

        fun subscriptionDirections(trigger: SubscriptionTrigger): NavDirections =
            SubscriptionDirections(trigger)

        fun singleTopicDirections(topicKey: String, activityTitle: String): NavDirections =
            SingleTopicDirections(topicKey, activityTitle)

        /**
         * articleUi may be null here and is then stored as a null entry under the articleUi key;
         * welveRixIndex is passed through unchanged.
         */
        fun singleArticleDirections(articleUi: ArticleUi?, redirectToComments: Boolean, welveRixIndex: Int
        ): NavDirections = SingleArticleDirections(articleUi, redirectToComments, welveRixIndex)

        fun authDirections(ssoOrigin: SsoEventOrigin): NavDirections = AuthDirections(ssoOrigin)

        fun loginRegisterDirections(ssoOrigin: SsoEventOrigin, googleSignIn: Boolean): NavDirections =
            LoginRegisterDirections(ssoOrigin, googleSignIn)

        fun singlePodcastDirections(openedFromCard: Boolean, isMiniPlayerVisible: Boolean, mediaDescription: MediaDescriptionCompat?
        ): NavDirections = SinglePodcastDirections(openedFromCard, isMiniPlayerVisible, mediaDescription)

    }

    /**
     * Because this is a data class, two instances with equal triggers compare equal. The private
     * property can be read only through arguments and toString.
     */
    private data class SubscriptionDirections(
        private val trigger: SubscriptionTrigger
    ) : NavDirections {
        override val actionId: Int get() = R.id.actionGlobalSubscription
        override val arguments: Bundle get() {
            val result = Bundle()
            // The check runs on the declared class SubscriptionTrigger, not on the runtime class
            // of trigger, so every instance takes the same branch. An enum that is not Parcelable
            // takes the Serializable branch, because every enum implements Serializable. A type
            // that is neither throws UnsupportedOperationException each time arguments is read,
            // not when the directions are built.
            if (Parcelable::class.java.isAssignableFrom(SubscriptionTrigger::class.java)) {
                result.putParcelable("trigger", this.trigger as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(SubscriptionTrigger::class.java)) {
                result.putSerializable("trigger", this.trigger as java.io.Serializable)
            } else {
                throw UnsupportedOperationException(SubscriptionTrigger::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

        /**
         * Overrides the data-class toString so the text names the action, for example
         * ActionGlobalSubscription(trigger=X).
         */
        override fun toString(): String = "ActionGlobalSubscription(trigger=$trigger)"
    }

    private data class LoginRegisterDirections(private val ssoOrigin: SsoEventOrigin,
                                               private val googleSignIn: Boolean
                                               ) : NavDirections {
        override val actionId: Int get() = R.id.actionGlobalLoginRegister

        override val arguments: Bundle get() {
            val result = Bundle()
            // Uses the same Parcelable-then-Serializable choice as SubscriptionDirections, under
            // the key ssoOrigin. The boolean is written after it, so a type that fails both checks
            // throws before googleSignIn is stored.
            if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                result.putParcelable("ssoOrigin", this.ssoOrigin as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                result.putSerializable("ssoOrigin", this.ssoOrigin as Serializable)
            } else {
                throw UnsupportedOperationException(SsoEventOrigin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putBoolean("googleSignIn", this.googleSignIn)
            return result
        }

        override fun toString(): String =
            "ActionGlobalLoginRegister(ssoOrigin=$ssoOrigin, googleSignIn=$googleSignIn)"
    }

    private data class AuthDirections(
        private val ssoOrigin: SsoEventOrigin
    ) : NavDirections {
        override val actionId: Int get() = R.id.actionGlobalAuth

        /**
         * Writes only the ssoOrigin entry; it uses the same key as LoginRegisterDirections but is
         * sent with a different action id.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                result.putParcelable("ssoOrigin", this.ssoOrigin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                result.putSerializable("ssoOrigin", this.ssoOrigin as Serializable)
            } else {
                throw UnsupportedOperationException(SsoEventOrigin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

        override fun toString(): String = "ActionGlobalAuth(ssoOrigin=$ssoOrigin)"
    }

    private data class SingleTopicDirections(private val topicKey: String,
                                             private val activityTitle: String) : NavDirections {
        override val actionId: Int get() = R.id.actionGlobalSingleTopic

        /**
         * Both strings are non-null by type, so the bundle always holds both keys with their
         * values unchanged.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("topicKey", this.topicKey)
            result.putString("activityTitle", this.activityTitle)
            return result
        }

        override fun toString(): String =
            "ActionGlobalSingleTopic(topicKey=$topicKey, activityTitle=$activityTitle)"
    }

    private data class SingleArticleDirections(
        private val articleUi: ArticleUi?,
        private val redirectToComments: Boolean,
        private val welveRixIndex: Int
    ) : NavDirections {
        override val actionId: Int get() = R.id.actionGlobalSingleArticle

        override val arguments: Bundle get() {
            val result = Bundle()
            // The nullable casts let a null articleUi through. For example, articleUi = null,
            // redirectToComments = true and welveRixIndex = 3 give a bundle with articleUi mapped
            // to null, redirectToComments true and welveRixIndex 3.
            if (Parcelable::class.java.isAssignableFrom(ArticleUi::class.java)) {
                result.putParcelable("articleUi", this.articleUi as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ArticleUi::class.java)) {
                result.putSerializable("articleUi", this.articleUi as Serializable?)
            } else {
                throw UnsupportedOperationException(ArticleUi::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("redirectToComments", this.redirectToComments)
            result.putInt("welveRixIndex", this.welveRixIndex)
            return result
        }

        override fun toString(): String =
            "ActionGlobalSingleArticle(articleUi=$articleUi, redirectToComments=$redirectToComments, welveRixIndex=$welveRixIndex)"
    }

    private data class SinglePodcastDirections(
        private val openedFromCard: Boolean = false,
        private val isMiniPlayerVisible: Boolean = false,
        private val mediaDescription: MediaDescriptionCompat? = null
    ) : NavDirections {
        override val actionId: Int get() = R.id.actionGlobalSinglePodcast

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("openedFromCard", this.openedFromCard)
            result.putBoolean("isMiniPlayerVisible", this.isMiniPlayerVisible)
            // MediaDescriptionCompat implements Parcelable, so the first branch is taken, and a
            // null mediaDescription is stored as a null entry. The two booleans are always written
            // first.
            if (Parcelable::class.java.isAssignableFrom(MediaDescriptionCompat::class.java)) {
                result.putParcelable("mediaDescription", this.mediaDescription)
            } else if (Serializable::class.java.isAssignableFrom(MediaDescriptionCompat::class.java)) {
                result.putSerializable("mediaDescription", this.mediaDescription as Serializable?)
            }
            return result
        }

        override fun toString(): String =
            "ActionGlobalSinglePodcast(openedFromCard=$openedFromCard, isMiniPlayerVisible=$isMiniPlayerVisible, mediaDescription=$mediaDescription)"
    }
}
