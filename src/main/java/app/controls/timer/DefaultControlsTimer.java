/*
 * Implements the marker type with no fields or methods of its own.
 */
package app.controls.timer;

public final class DefaultControlsTimer implements ControlsTimer {
}
