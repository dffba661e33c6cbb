// Stands for FlowBinding's file class of reactivecircus.flowbinding.android.view.clicks under the name app.ui.clicks.ViewClickFlow.
package app.ui.clicks

import android.view.View
import kotlinx.coroutines.flow.Flow
import reactivecircus.flowbinding.android.view.clicks as flowClicks

object ViewClickFlow {
    fun clicks(view: View): Flow<Unit> = view.flowClicks()
}
