// Stands for dagger.internal.Factory under the renamed package factory.
package factory;

public interface Factory<T> extends dagger.internal.Factory<T> {}
