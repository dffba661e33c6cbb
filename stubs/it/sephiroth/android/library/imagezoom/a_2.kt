// Stands for it.sephiroth.android.library.imagezoom.ImageViewTouch under its minified name a_2 (q() = onImageMatrixChanged).
package it.sephiroth.android.library.imagezoom

import android.content.Context
import android.util.AttributeSet

open class a_2(context: Context, attrs: AttributeSet?) : ImageViewTouch(context, attrs) {
    protected open fun q() = super.onImageMatrixChanged()
    override fun onImageMatrixChanged() = q()
}
