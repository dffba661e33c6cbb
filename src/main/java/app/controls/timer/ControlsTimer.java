/*
 * Empty marker type that declares no methods.
 */
package app.controls.timer;

public interface ControlsTimer {
}
