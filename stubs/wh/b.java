// Stands for Hilt's GeneratedComponentManagerHolder under its minified name wh.b; D() = generatedComponent().
package wh;

import dagger.hilt.internal.GeneratedComponentManager;

public interface b extends GeneratedComponentManager<Object> {
    default Object D() {
        return generatedComponent();
    }

    @Override
    default Object generatedComponent() {
        return D();
    }
}
