/*
 * Checks that a sign-in notice left pending in shared preferences is shown in a dialog after the
 * app starts. Reading it clears the pending notice in the session manager, and the close button
 * dismisses the dialog.
 */
package account

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoticeDialogTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun aPendingSignInNoticeIsShownOnceAtTheStartAndCloses() {
        // commit writes synchronously, so the message is stored before start runs and reads it.
        started.app.getSharedPreferences("trinity.mirror.noticecentre.storage", Context.MODE_PRIVATE).edit()
            .putString("trinity.mirror.noticecentre.storage.message", "Your account was deleted").commit()
        val activity = started.start()
        val host = activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost)!!
        fun dialog() = host.childFragmentManager.fragments.lastOrNull() as? DialogFragment
        // The notice comes with the start-up effect, two seconds in.
        started.runUntil { dialog()?.dialog?.findViewById<View>(R.id.tvDescription)?.isShown == true }
        assertEquals("Your account was deleted", dialog()!!.dialog!!.findViewById<TextView>(R.id.tvDescription).text.toString())
        // Showing the notice also clears it from the session, which is why it is shown only once.
        assertTrue(started.graph.sessionManager.getPendingSsoNotice() == null)

        dialog()!!.dialog!!.findViewById<View>(R.id.btnClose).performClick()
        // The dialog counts as gone once the nav host's last child fragment is no longer a
        // DialogFragment.
        started.idleUntil { dialog() == null }
        assertTrue(dialog() == null)
    }
}
