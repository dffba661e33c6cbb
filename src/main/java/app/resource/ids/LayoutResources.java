/*
 * Maps layout names to fixed int ids. The general error view comes in horizontal and vertical
 * forms with separate ids, and each of the three houseads_ layouts has one id.
 */
package app.resource.ids;

public final class LayoutResources {
    public static final int general_error_view_horizontal = 2131558573;
    public static final int general_error_view_vertical = 2131558574;
    public static final int houseads_light_dark = 2131558576;
    public static final int houseads_tap_a_tag = 2131558577;
    public static final int houseads_tap_follow = 2131558578;
    public static final int mpu_advert_container = 2131558604;
    public static final int view_appbar = 2131558737;
    public static final int view_two_line = 2131558764;
}
