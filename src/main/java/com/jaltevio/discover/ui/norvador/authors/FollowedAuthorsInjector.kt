/*
 * Gives the fragment component one typed method to fill FollowedAuthorsFragment's fields.
 */
package com.jaltevio.discover.ui.norvador.authors

/**
 * The fragment component cast to this type in FollowedAuthorsFragment.onAttach.
 */
interface FollowedAuthorsInjector {
    fun injectFollowedAuthorsFragment(fragment: FollowedAuthorsFragment)
}
