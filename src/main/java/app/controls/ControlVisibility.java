/*
 * Contract for the container views so visibility code can show them and ask whether they are
 * hidden.
 */
package app.controls;

public interface ControlVisibility {
    void show();

    void showFor(ControlsViewModel controlsViewModel);

    boolean isHidden();
}
