/*
 * Lets a component inject the comments fragment's fields through its single method.
 */
package com.jaltevio.article.ui.comments

interface VfCommentsFragment_GeneratedInjector {
    fun injectVfCommentsFragment(vfCommentsFragment: VfCommentsFragment)
}
