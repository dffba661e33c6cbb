// Stands for Hilt's GeneratedComponentManagerHolder under the renamed name injection.GeneratedComponentOwner.
package injection;

import dagger.hilt.internal.GeneratedComponentManager;

public interface GeneratedComponentOwner extends GeneratedComponentManager<Object> {}
