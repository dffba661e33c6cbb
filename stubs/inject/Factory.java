// Stands for dagger.internal.Factory under the renamed package inject.
package inject;

public interface Factory<T> extends dagger.internal.Factory<T> {}
