/*
 * Implemented by the host activity and called by the fragments it hosts. The teaser pool is a
 * nullable, writable property, so fragments must handle it being absent. showActionMessage pairs a
 * message with dismiss text and an undo click listener.
 */
package host

import android.view.View
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool

/**
 * What the main activity offers the fragments it hosts: the shared teaser view pool, progress,
 * messages, new-article buttons, the text-to-speech player and refresh.
 */
interface ActivityCallbacks {
    var recycledViewPool: RecycledViewPool?
    fun showProgress()
    fun hideProgress()
    fun showMessage(message: String)
    fun showActionMessage(message: String, dismissBtnMessage: String, undoClickListener: View.OnClickListener)
    fun showErrorMessage(message: String)
    fun onTopicNewArticlesChanged(topicKey: String)
    fun onNewArticlesAvailable(topicKey: String)
    fun onArticleClicked(articleId: String, articleTitle: String)
    fun hideTextToSpeechPlayer()
    fun onRefresh()
}
