/*
 * Exposes the author icon view id as a public static constant.
 */
package app.followed.resources;

/** View ids of the followed-author rows. */
public final class FollowedIdResources {
    public static final int followed_author_icon = R.id.followed_author_icon;
}
