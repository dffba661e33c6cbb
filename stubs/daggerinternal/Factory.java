// Stands for dagger.internal.Factory under the renamed package daggerinternal.
package daggerinternal;

public interface Factory<T> extends dagger.internal.Factory<T> {}
