// Stands for dagger.internal.Factory under the renamed package zi.
package zi;

public interface Factory<T> extends dagger.internal.Factory<T> {}
