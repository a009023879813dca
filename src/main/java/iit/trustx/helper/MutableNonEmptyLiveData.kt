package iit.trustx.helper

import androidx.lifecycle.MutableLiveData

/**
 * Modification of MutableLiveData with non-null safe value getter
 */
class MutableNonEmptyLiveData<T> constructor(value: T) : MutableLiveData<T>(value) {
    /**
     * Throws NullPointerException if null was stored, which is possible only for a nullable T.
     */
    val nonEmptyValue get() = value!!
}
