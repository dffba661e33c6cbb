/*
 * One shared, mutable set of component types that starts empty.
 */
package app.controls.timer;

import java.util.EnumSet;
import java.util.Set;

import app.components.ComponentType;

public final class ControlsFilter {
    public static final Set<ComponentType> excludedTypes = EnumSet.noneOf(ComponentType.class);
}
