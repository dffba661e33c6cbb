package com.jaltevio.article.fragment

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame an article block's own view is laid out in. */
open class ArticleBaseView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
