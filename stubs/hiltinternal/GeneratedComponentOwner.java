// Stands for Hilt's GeneratedComponentManagerHolder under the renamed name hiltinternal.GeneratedComponentOwner.
package hiltinternal;

import dagger.hilt.internal.GeneratedComponentManager;

public interface GeneratedComponentOwner extends GeneratedComponentManager<Object> {}
