package app.util;

import java.util.NoSuchElementException;

/**
 * Wraps a value that may be absent. The no-argument constructor makes the empty case, the other
 * constructor rejects null, and get throws NoSuchElementException when nothing is held.
 */
public final class OptionalValue<T> {
    public final T value;

    public OptionalValue() {
        this.value = null;
    }

    public OptionalValue(T value) {
        if (value == null) {
            throw new NullPointerException("value for optional is empty.");
        }
        this.value = value;
    }

    public final boolean isPresent() {
        return this.value != null;
    }

    public final T get() {
        T t = this.value;
        if (t != null) {
            return t;
        }
        throw new NoSuchElementException("No value present");
    }
}
