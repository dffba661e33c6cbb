/*
 * Exposes the author placeholder drawable id as a public static constant.
 */
package app.followed.resources;

/** Drawables of the followed-author rows. */
public final class FollowedDrawableResources {
    public static final int ic_author_placeholder = R.drawable.ic_author_placeholder;
}
