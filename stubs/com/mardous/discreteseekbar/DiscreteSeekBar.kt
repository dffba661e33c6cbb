// Stands for com.mardous.discreteseekbar.DiscreteSeekBar (a fork of AnderWeb's discrete-seekbar, not on Maven Central):
// a platform SeekBar with the fork's listener (a = onStartTrackingTouch, b = onStopTrackingTouch).
package com.mardous.discreteseekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * As a plain SeekBar it shows no floating value indicator, which the library's own View-based
 * DiscreteSeekBar draws while dragging.
 */
open class DiscreteSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SeekBar(context, attrs) {

    interface OnProgressChangeListener {
        fun a(seekBar: DiscreteSeekBar)
        fun onProgressChanged(seekBar: DiscreteSeekBar, value: Int, fromUser: Boolean)
        fun b(seekBar: DiscreteSeekBar)
    }

    fun setOnProgressChangeListener(listener: OnProgressChangeListener?) {
        setOnSeekBarChangeListener(listener?.let {
            object : OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) =
                    it.onProgressChanged(this@DiscreteSeekBar, progress, fromUser)
                override fun onStartTrackingTouch(seekBar: SeekBar) = it.a(this@DiscreteSeekBar)
                override fun onStopTrackingTouch(seekBar: SeekBar) = it.b(this@DiscreteSeekBar)
            }
        })
    }
}
