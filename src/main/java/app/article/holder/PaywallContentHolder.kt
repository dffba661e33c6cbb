/*
 * Shows a fixed paywall card in the article list instead of article content. It fills the card's
 * texts from string resources and the allowance line from paywallRepository's session version. The
 * reset line is loaded later in a coroutine on lifecycleScope. A tap on the read button sends a
 * subscription trigger event into the inherited clicks stream.
 */
package app.article.holder

import android.graphics.Typeface.BOLD
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope

import app.analytics3.UserSession
import app.article4.ArticleEvent
import app.resources.DrawableResources
import app.resources.IdResources
import app.resources.StringResources2

import com.google.android.material.button.MaterialButton
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.util.SubscriptionTrigger

import kotlinx.coroutines.launch

import logging.Logger

import result.onFailure as err
import result.onSuccess as ok
import result.runCatching as resultOf

class PaywallContentHolder(view: View, private val paywallRepository: UserSession, private val lifecycleScope: LifecycleCoroutineScope) :
   ArticleViewHolder(view) {

   private val logoView = itemView.findViewById<AppCompatImageView>(IdResources.ivLogo)
   private val allowanceInfoView = itemView.findViewById<TextView>(IdResources.tvAllowanceInfo)
   private val resetInfoView = itemView.findViewById<TextView>(IdResources.tvResetInfo)
   private val descriptionView = itemView.findViewById<TextView>(IdResources.tvDescription)
   private val readButton = itemView.findViewById<MaterialButton>(IdResources.btnRead)
   private val captionView = itemView.findViewById<TextView>(IdResources.tvCaption)

   /**
    * Both arguments are ignored, so every bind shows the same card; only the allowance and reset
    * values from paywallRepository can differ.
    */
   override fun bindContent(articleUi: ArticleUi, content: Content) {
      bindContent()
   }

   private fun bindContent() {
      logoView.setImageDrawable(ContextCompat.getDrawable(itemView.context, DrawableResources.ic_paywall_app_logo))
      allowanceInfoView.text = itemView.context.getString(StringResources2.paywall_content_allowance_info, paywallRepository.getSessionVersion())
      bindResetTime()
      descriptionView.text = itemView.context.getString(StringResources2.paywall_content_description, itemView.context.getString(StringResources2.editorial_premium_name))
      readButton.setOnClickListener { publishUnlimitedTrigger() }
      captionView.text = itemView.context.getString(StringResources2.paywall_content_caption)
   }

   private fun bindResetTime() {
      // The launch returns at once, so binding finishes before the reset text is set; the
      // coroutine ends with the lifecycle that owns lifecycleScope.
      lifecycleScope.launch {
         // The value returned by getUserId() is what showResetInfo displays as the reset time; a
         // thrown failure is only logged at debug level and leaves the reset view untouched.
         resultOf { paywallRepository.getUserId() }.let { result ->
            result.ok { showResetInfo(it) }
            result.err { Logger.forest.d(it) }
         }
      }
   }

   private fun showResetInfo(time: String?) {
      if (time != null) {
         val info = itemView.context.getString(StringResources2.paywall_content_reset_info, time)
         // The span runs from info.length - time.length to the end, for example info "Resets at
         // 10:00" (15 chars) and time "10:00" (5 chars) give span 10..15, which is only right if
         // the formatted string ends with the time.
         val spannable = SpannableStringBuilder(info)
         // Bold only the reset time at the end of the text
         spannable.setSpan(
            StyleSpan(BOLD),
            info.length - time.length,
            spannable.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
         )
         resetInfoView.text = spannable
         // The view is made visible only here, after a non-null time has been formatted; a null
         // time changes nothing.
         resetInfoView.visibility = View.VISIBLE
      }
   }

   private fun publishUnlimitedTrigger() {
      clicks.onNext(ArticleEvent.SubscriptionTriggerClickedEvent(SubscriptionTrigger.UNLIMITED_ARTICLES))
   }
}
