// Stands for Hilt's GeneratedComponentManagerHolder under the renamed name app.di.GeneratedComponentOwner.
package app.di;

import dagger.hilt.internal.GeneratedComponentManager;

public interface GeneratedComponentOwner extends GeneratedComponentManager<Object> {}
