package iit.trustlib.kotlin

/**
 * Результат с возможностью ошибки.
 */
public sealed interface Result<out V, out T: Throwable> {

    /**
     * Результат выполнения.
     *
     * @property value результат операции.
     */
    public data class Success<V, T: Throwable>(val value: V): Result<V, T>

    /**
     * Ошибка вызова.
     *
     * @property error ошибка вызова.
     */
    public data class Failure<V, T: Throwable>(val error: T): Result<V, T>
}

/**
 * Результат выполнения.
 */
public inline val <V, T: Throwable> Result<V, T>.valueOrNull: V? get() = when(this) {
    is Result.Success -> value
    is Result.Failure -> null
}

/**
 * Ошибка вызова.
 */
public inline val <V, T: Throwable> Result<V, T>.errorOrNull: T? get() = when(this) {
    is Result.Success -> null
    is Result.Failure -> error
}
