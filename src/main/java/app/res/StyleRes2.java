/*
 * One int identifier, set in a static block, so not a compile-time constant.
 */
package app.res;

public final class StyleRes2 {
    public static final int DialogWindowAnimations;

    static {
        DialogWindowAnimations = 2132083009;
    }
}
