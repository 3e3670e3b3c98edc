package callback;

/**
 * A callback that takes nothing and returns a value of type T (null for Void or Unit).
 */
public interface Action<T> {
    T invoke();
}
