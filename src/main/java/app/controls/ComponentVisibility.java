/*
 * Applies the view model's shown-component set to the view mapped for one component type, skipping
 * any type in the filter's exclusion set.
 */
package app.controls;

import app.components.ComponentType;
import app.controls.timer.ControlsFilter;

public final class ComponentVisibility {
    public static void updateComponent(ControlsViewModel viewModel, ComponentType componentType) {
        if (ControlsFilter.excludedTypes.contains(componentType)) {
            return;
        }
        boolean shouldShow = viewModel.shownComponents.contains(componentType);
        ControlVisibility view = viewModel.viewsByType.get(componentType);
        // A shown type whose view reports hidden gets no call, and a type outside the shown set
        // reaches show().
        if (shouldShow && !view.isHidden()) {
            view.showFor(viewModel);
        } else if (!shouldShow) {
            view.show();
        }
    }
}
