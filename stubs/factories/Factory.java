// Stands for dagger.internal.Factory under the renamed package factories.
package factories;

public interface Factory<T> extends dagger.internal.Factory<T> {}
