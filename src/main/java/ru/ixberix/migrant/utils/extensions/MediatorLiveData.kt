/*
 * Keeps the mediator's set of error names in step with one error LiveData: a non-empty message
 * adds errorName, and an empty one removes it.
 */
package ru.ixberix.migrant.utils.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

@Deprecated("LiveData is no longer used, migrate to Flow")
fun MediatorLiveData<Set<String>>.addError(errorName: String, error: LiveData<String>) {
    // Removing first lets the same source be added again, which addSource rejects when the
    // observer differs.
    removeSource(error)
    addSource(error) {
        val errors = (value ?: emptySet()).toMutableSet()
        if (it.isEmpty()) {
            errors.remove(errorName)
        } else {
            errors.add(errorName)
        }
        value = errors
    }
}
