// Stands for dagger.internal.Factory under its minified name zi.a_2.
package zi;

public interface a_2<T> extends dagger.internal.Factory<T> {}
