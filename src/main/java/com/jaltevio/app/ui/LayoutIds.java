/*
 * Re-exports six layout resource ids of the discover list as static int constants. Each constant
 * holds an id that an inflater turns into views, not a layout object.
 */
package com.jaltevio.app.ui;

/** Layouts of the discover list rows. */
public final class LayoutIds {
    public static final int discover_topic_item = R.layout.discover_topic_item;
    public static final int discover_header_item = R.layout.discover_header_item;
    public static final int discover_followed_count_item = R.layout.discover_followed_count_item;
    public static final int discover_bottom_spacing_item = R.layout.discover_bottom_spacing_item;
    public static final int discover_footer_item = R.layout.discover_footer_item;
    public static final int discover_group_item = R.layout.discover_group_item;
}
