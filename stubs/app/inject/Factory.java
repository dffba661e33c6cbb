// Stands for dagger.internal.Factory under the renamed package app.inject.
package app.inject;

public interface Factory<T> extends dagger.internal.Factory<T> {}
