/*
 * Shortcut extensions that delegate to ViewVisibility: show sets VISIBLE and hide sets GONE.
 */
package com.jaltevio.app.ui.extensions

import android.view.View
import app.ui.extensions.ViewVisibility

fun View.show() = ViewVisibility.show(this)

fun View.hide() = ViewVisibility.hide(this)
