/*
 * Lets a plain list of resource accesses act as ResourcesAccess by iterating that list.
 */
package iit.trustlib.kotlin

@JvmInline
internal value class ListWrapper(val list: List<ResourceAccess>) : ResourcesAccess {
    override fun iterator(): Iterator<ResourceAccess> = list.iterator()
}
