/*
 * Open AppCompatTextView taking the XML constructor's context and attributes, for subclasses to
 * extend.
 */
package com.jaltevio.discover.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class BaseMirrorTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
