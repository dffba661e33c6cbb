/*
 * JvmOverloads gives it the one- and two-argument constructors used from code and XML; it adds
 * nothing else.
 */
package com.jaltevio.auth.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class SocialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialButton(context, attrs)
