/*
 * Sets a fragment's deviceConfig field to the given DeviceLayout, nothing more.
 */
package norvador;

import app.info.DeviceLayout;

public final class ModelBinder {
    public static void bind(NorvaDorFragment f, DeviceLayout dl) {
        f.deviceConfig = dl;
    }
}
