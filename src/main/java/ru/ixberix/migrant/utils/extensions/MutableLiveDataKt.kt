/*
 * Deprecated helpers that change a list held in MutableLiveData by copying the current value into
 * a new mutable list, editing that copy and storing it back, so the old list object is left as it
 * was and observers get a new instance. Each edit has two forms: the post variants hand the result
 * to postValue, which applies it on the main thread later, while the others assign value directly
 * and so must run on the main thread. A null current value is read as an empty list. The last four
 * helpers work on any LiveData type and only reset or re-emit the value.
 */
package ru.ixberix.migrant.utils.extensions

import androidx.lifecycle.MutableLiveData

@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<List<T>>.postAdd(item: T) {
    // A null item leaves the value untouched and nothing is emitted.
    item?.let {
        val list = mutableListOf<T>()
        list.addAll(value ?: arrayListOf())
        list.add(item)
        postValue(list)
    }
}


@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<List<T>>.add(item: T) {
    item?.let {
        val list = mutableListOf<T>()
        list.addAll(value ?: arrayListOf())
        list.add(item)
        value = list
    }
}


@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<List<T>>.postAdd(item: T, position:Int) {
    item?.let {
        val list = mutableListOf<T>()
        list.addAll(value ?: arrayListOf())
        // Inserts at the given index, so [a, b] with position 1 becomes [a, item, b]; a position
        // greater than the size throws IndexOutOfBoundsException.
        list.add(position, item)
        postValue(list)
    }
}


@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<List<T>>.add(item: T, position:Int) {
    item?.let {
        val list = mutableListOf<T>()
        list.addAll(value ?: arrayListOf())
        list.add(position, item)
        value = list
    }
}


@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<List<T>>.postAdd(items: List<T>?) {
    items?.let {
        val list = mutableListOf<T>()
        list.addAll(value ?: arrayListOf())
        // A null items list skips the update; an empty one still emits a new copy.
        list.addAll(items)
        postValue(list)
    }
}

@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<List<T>>.addIfNotContains(item: T, position:Int) {
    item?.let {
        // Skips the insert when an equal element is already present; a null value counts as not
        // containing it.
        if (value?.contains(item) != true) {
            val list = mutableListOf<T>()
            list.addAll(value ?: arrayListOf())
            list.add(position, item)
            value = list
        }
    }
}

@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<List<T>>.postAddIfNotContains(item: T, position:Int) {
    item?.let {
        if (value?.contains(item) != true) {
            val list = mutableListOf<T>()
            list.addAll(value ?: arrayListOf())
            list.add(position, item)
            postValue(list)
        }
    }
}

@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<List<T>>.add(items: List<T>?) {
    items?.let {
        val list = mutableListOf<T>()
        list.addAll(value ?: arrayListOf())
        list.addAll(items)
        value = list
    }
}

@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<List<T>>.postReplace(replacedItem: T, item: T) {
    val replacedItemIndex = value?.let {
        // Index of the first element equal to replacedItem; a null value yields null, which skips
        // the update below.
        it.find { it == replacedItem }.let { value!!.indexOf(it) }
    }
    replacedItemIndex?.let {
        if (replacedItemIndex != -1) {
            val list = mutableListOf<T>()
            list.addAll(value ?: arrayListOf())
            list[replacedItemIndex] = item
            postValue(list)
        }
    }
}

@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<List<T>>.replace(replacedItem: T, item: T) {
    val replacedItemIndex = value?.let {
        it.find { it == replacedItem }.let { value!!.indexOf(it) }
    }
    replacedItemIndex?.let {
        if (replacedItemIndex != -1) {
            val list = mutableListOf<T>()
            list.addAll(value ?: arrayListOf())
            list[list.indexOf(list.find { it == replacedItem })] = item
            value = list
        }
    }
}

@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<List<T>>.postRemove(item: T) {
    item?.let {
        val list = mutableListOf<T>()
        list.addAll(value ?: arrayListOf())
        // Removes only the first equal element, and the copy is emitted even when nothing matched.
        list.remove(item)
        postValue(list)
    }
}

@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<List<T>>.remove(item: T) {
    item?.let {
        val list = mutableListOf<T>()
        list.addAll(value ?: arrayListOf())
        list.remove(item)
        value = list
    }
}

@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<List<T>>.removeIf(predicate: (T) -> Boolean) {
    // Keeps the elements for which predicate is false; when value is null the result is null and
    // null is stored.
    val list = value?.filterNot(predicate)?.toMutableList()
    value = list
}

@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<List<T>>.postRemoveIf(predicate: (T) -> Boolean) {
    val list = value?.filterNot(predicate)?.toMutableList()
    postValue(list)
}

@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<T>.postClear() {
    // Stores null rather than an empty list, so observers must handle a null value.
    postValue(null)
}

@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<T>.clear() {
    value = null
}

@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<T>.postNotify() {
    postValue(value)
}

@Deprecated("LiveData is no longer used, migrate to Flow")
fun <T> MutableLiveData<T>.notify() {
    // Reassigning the same object re-dispatches it to active observers without changing it.
    value = value
}
