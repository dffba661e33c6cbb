// Stands for FlowBinding's reactivecircus.flowbinding.android.view.clicks under the package app.view.
package app.view

import android.view.View
import kotlinx.coroutines.flow.Flow
import reactivecircus.flowbinding.android.view.clicks as flowClicks

fun View.clicks(): Flow<Unit> = flowClicks()
