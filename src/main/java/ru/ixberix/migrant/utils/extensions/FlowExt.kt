/*
 * Edits a MutableStateFlow that holds a list by copying the current value into a new list,
 * changing the copy and assigning it back, so collectors get a new list instance. The add and
 * remove helpers ignore a null item. The replace-by-item helpers look for the first element equal
 * to the target and leave the state as it is when there is none. The last three helpers emit null
 * or the current value directly.
 */
package ru.ixberix.migrant.utils.extensions

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun <T> MutableStateFlow<List<T>>.remove(item: T) {
    if (item == null) return
    val tempList: MutableList<T> = mutableListOf()
    tempList.addAll(this.value)
    // remove drops only the first equal element, so [a, b, a] minus a gives [b, a].
    tempList.remove(item)
    value = tempList
}

fun <T> MutableStateFlow<List<T>>.removeImmutable(item: T) {
    // list - item also drops only the first occurrence, but update retries the lambda if another
    // writer changed the value in the meantime.
    update { list -> list - item }
}

fun <T> MutableStateFlow<List<T>>.setAll(newList: List<T>) {
    val tempList: MutableList<T> = mutableListOf()
    tempList.addAll(newList)
    value = tempList
}

fun <T> MutableStateFlow<List<T>>.add(item: T, position: Int? = null) {
    if (item == null) return
    val tempList: MutableList<T> = mutableListOf()
    tempList.addAll(this.value)
    // A position equal to size appends at the end, and a null or larger position also appends. For
    // example, size 3 with position 7 appends. A negative position reaches add(index) and throws.
    if (position != null && position <= tempList.size) tempList.add(position, item) else tempList.add(item)
    value = tempList
}

fun <T> MutableStateFlow<List<T>>.add(items: List<T>?) {
    if (items == null) return
    val tempList: MutableList<T> = mutableListOf()
    tempList.addAll(this.value)
    tempList.addAll(items)
    value = tempList
}

fun <T> MutableStateFlow<List<T>>.addIfNotContains(item: T, position: Int) {
    if (item == null || value.contains(item)) return
    val tempList: MutableList<T> = mutableListOf()
    tempList.addAll(this.value)
    // Unlike add, position is not checked here, so it must lie in 0..size.
    tempList.add(position, item)
    value = tempList
}

fun <T> MutableStateFlow<List<T>>.replace(replacedItem: T, item: T) {
    // firstOrNull yields the first equal element or null, and indexOf turns that into its
    // position, so -1 means no match.
    if (this.value.indexOf(this.value.firstOrNull { it == replacedItem }) == -1) return
    val tempList: MutableList<T> = mutableListOf()
    tempList.addAll(this.value)
    tempList[tempList.indexOf(tempList.firstOrNull { it == replacedItem })] = item
    this.value = tempList
}

fun <T> MutableStateFlow<List<T>>.replaceImmutable(replacedItem: T, item: T) {
    update { list: List<T> ->
        if (value.indexOf(value.firstOrNull { it == replacedItem }) == -1) return@update list
        val tempList: MutableList<T> = mutableListOf()
        tempList.addAll(value)
        tempList[tempList.indexOf(tempList.firstOrNull { it == replacedItem })] = item
        tempList
    }
}

fun <T> MutableStateFlow<List<T>>.replace(replacedIndex: Int, item: T) {
    val tempList: MutableList<T> = this.value.toMutableList()
    // -1, as indexOf returns for a missing item, leaves the state unchanged. Any other index
    // outside the list throws in removeAt.
    if (replacedIndex == -1) return
    tempList.removeAt(replacedIndex)
    tempList.add(replacedIndex, item)
    this.value = ArrayList(tempList)
}

fun <T> MutableStateFlow<T>.clear() {
    // tryEmit on a MutableStateFlow sets the value without suspending.
    this.tryEmit(null as T)
}

fun <T> MutableStateFlow<T>.tryNotify() {
    this.tryEmit(value)
}

suspend inline fun <T> MutableStateFlow<T>.notify() {
    this.emit(value)
}
