package com.jaltevio.gallery.detail

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Plain base of the gallery's detail screens: the layout is inflated from the id given.
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId)
