// Stands for FlowBinding's reactivecircus.flowbinding.android.view.clicks under the name viewevents.ViewClickFlow.
package viewevents

import android.view.View
import kotlinx.coroutines.flow.Flow
import reactivecircus.flowbinding.android.view.clicks

object ViewClickFlow {
    fun clicks(view: View): Flow<Unit> = view.clicks()
}
