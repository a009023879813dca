/*
 * Wraps a WeakReference as a read-write property delegate: reading returns the object until it is
 * garbage-collected, then null, and writing replaces the reference.
 */
package iit.trustlib.kotlin

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Слабая ссылка со способом делегирования
 */
internal class Weak<T>(
    obj: T? = null
): ReadWriteProperty<Any?, T?> {
    private var ref: WeakReference<T>? = obj?.let { WeakReference(it) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Assigning null drops the reference rather than wrapping null.
        ref = value?.let { WeakReference(it) }
    }
}

internal fun <T> weak(obj: T? = null): Weak<T> = Weak(obj)
