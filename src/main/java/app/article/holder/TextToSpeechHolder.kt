/*
 * Switches between a request button and a progress bar according to the article's text-to-speech
 * state. On each bind it reattaches the button's click listener so that it emits into the current
 * relay.
 */
package app.article.holder

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import app.article4.ArticleEvent
import app.resources.IdResources
import app.state2.RequestState
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class TextToSpeechHolder(itemView: View) : ArticleContentHolder(itemView) {

    private val requestButton = itemView.findViewById<Button>(IdResources.btnRequestTextToSpeech)
    private val progressBar = itemView.findViewById<ProgressBar>(IdResources.pbTextToSpeech)

    private fun showCancelledState() {
        requestButton.visibility = View.VISIBLE
        progressBar.visibility = View.INVISIBLE
    }

    private fun showInitialState() {
        requestButton.visibility = View.VISIBLE
        progressBar.visibility = View.INVISIBLE
    }

    private fun showLoadingState() {
        requestButton.visibility = View.INVISIBLE
        // INVISIBLE rather than GONE keeps the button's space in the layout while the bar shows.
        progressBar.visibility = View.VISIBLE
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        setupClickListener()
        // Init, Hide and Cancel all show the button with the bar hidden, and Requested shows only
        // the bar; any other state leaves whatever a previous bind set on this recycled view.
        when (articleUi.textToSpeechState) {
            RequestState.Init -> showInitialState()
            RequestState.Requested -> showLoadingState()
            RequestState.Cancel -> showCancelledState()
            RequestState.Hide -> showInitialState()
            else -> {
            }
        }
    }

    private fun setupClickListener() {
        requestButton.setOnClickListener {
            // The request button sends CloseEvent, which the page's store takes as the request
            // for the article's text to speech.
            clicks.onNext(ArticleEvent.CloseEvent)
        }
    }
}
