/*
 * Provides the same list-editing helpers for a MutableStateFlow, written with also and apply
 * blocks. Each one builds a fresh list from the current value, changes it and assigns it back. The
 * null, position and first-match rules work as in the list helpers above, and setAll stores a
 * read-only copy made with toList.
 */
package ru.ixberix.migrant.utils.extensions

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun <T> MutableStateFlow<List<T>>.remove(item: T) {
    if (item == null) return
    value = mutableListOf<T>().also {
        it.addAll(value)
        it.remove(item)
    }
}

fun <T> MutableStateFlow<List<T>>.removeImmutable(item: T) {
    update { list -> list - item }
}

fun <T> MutableStateFlow<List<T>>.setAll(newList: List<T>) {
    value = mutableListOf<T>().also { list ->
        list.addAll(newList)
    }.toList()
}

fun <T> MutableStateFlow<List<T>>.add(item: T, position: Int? = null) {
    if (item == null) return
    // Inside apply, value still reads the flow's current list, because MutableList has no value
    // property. The new list is assigned only after the block ends.
    value = mutableListOf<T>().apply {
        addAll(value)
        if (position != null && position <= size) add(position, item) else add(item)
    }
}

fun <T> MutableStateFlow<List<T>>.add(items: List<T>?) {
    if (items == null) return
    value = mutableListOf<T>().apply {
        addAll(value)
        addAll(items)
    }
}

fun <T> MutableStateFlow<List<T>>.addIfNotContains(item: T, position: Int) {
    if (item == null || value.contains(item)) return
    value = mutableListOf<T>().apply {
        addAll(value)
        add(position, item)
    }
}

fun <T> MutableStateFlow<List<T>>.replace(replacedItem: T, item: T) {
    if (value.indexOf(value.firstOrNull { it == replacedItem }) == -1) return
    value = value.toMutableList().apply {
        // indexOf and firstOrNull resolve against the copy being built, which starts equal to the
        // flow's list.
        this[indexOf(firstOrNull { it == replacedItem })] = item
    }
}

fun <T> MutableStateFlow<List<T>>.replaceImmutable(replacedItem: T, item: T) {
    update { list ->
        if (value.indexOf(value.firstOrNull { it == replacedItem }) == -1) return@update list
        // The edited copy becomes the result that update stores.
        value.toMutableList().apply {
            this[indexOf(firstOrNull { it == replacedItem })] = item
        }
    }
}

fun <T> MutableStateFlow<List<T>>.replace(replacedIndex: Int, item: T) {
    value = value.toMutableList().apply {
        // apply is inline, so this return leaves replace itself and nothing is assigned when the
        // index is -1.
        if (replacedIndex == -1) return
        removeAt(replacedIndex)
        add(replacedIndex, item)
    }
}

fun <T> MutableStateFlow<T>.clear() {
    tryEmit(null as T)
}

fun <T> MutableStateFlow<T>.tryNotify() {
    tryEmit(value)
}

suspend inline fun <T> MutableStateFlow<T>.notify() {
    emit(value)
}
