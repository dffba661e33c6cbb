/*
 * Re-exports one string resource id from this package's R.
 */
package app.resources.shortcut;

public final class ShortcutResourceIds {

    public static final int shortcut_long_label_prefix = R.string.shortcut_long_label_prefix;
}
