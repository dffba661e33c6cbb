/*
 * Holds one string-name constant, which javac inlines into each class that uses it.
 */
package app.resources;

public final class StringResources {

    public static final int trinity_mirror_comments_count = 2131886085;
}
