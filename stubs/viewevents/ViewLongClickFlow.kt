// Stands for FlowBinding's reactivecircus.flowbinding.android.view.longClicks under the name viewevents.ViewLongClickFlow.
package viewevents

import android.view.View
import kotlinx.coroutines.flow.Flow
import reactivecircus.flowbinding.android.view.longClicks

object ViewLongClickFlow {
    fun longClicks(view: View): Flow<Unit> = view.longClicks()
}
