// Stands for Hilt's GeneratedComponentManagerHolder under the renamed name hiltcomponents.GeneratedComponentOwner.
package hiltcomponents;

import dagger.hilt.internal.GeneratedComponentManager;

public interface GeneratedComponentOwner extends GeneratedComponentManager<Object> {}
