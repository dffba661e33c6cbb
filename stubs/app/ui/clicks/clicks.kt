// Stands for FlowBinding's reactivecircus.flowbinding.android.view.clicks under the package app.ui.clicks.
package app.ui.clicks

import android.view.View
import kotlinx.coroutines.flow.Flow
import reactivecircus.flowbinding.android.view.clicks as flowClicks

fun View.clicks(): Flow<Unit> = flowClicks()
