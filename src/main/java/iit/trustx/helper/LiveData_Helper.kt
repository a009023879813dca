/*
 * Invoke operators let data() read a value and data(x) write one. The non-empty variant returns a
 * non-null value.
 */
package iit.trustx.helper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Sugar-like convenient getter
 */
operator fun<T> LiveData<T>.invoke(): T? {
    return this.value
}

/**
 * Sugar-like convenient setter
 */
operator fun<T> MutableLiveData<T>.invoke(value: T) {
    // LiveData's value setter is meant for the main thread.
    this.value = value
}

operator fun<T> MutableNonEmptyLiveData<T>.invoke(): T {
    return this.nonEmptyValue
}

operator fun<T> MutableNonEmptyLiveData<T>.invoke(value: T) {
    this.value = value
}
