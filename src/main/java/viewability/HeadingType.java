/*
 * Holds the viewability listener, which receives true or false as the player view's viewability is
 * set.
 */
package viewability;

/**
 * Viewability of the player view.
 */
public interface HeadingType {

    interface ViewabilityListener {
        void setViewable(boolean viewable);
    }
}
