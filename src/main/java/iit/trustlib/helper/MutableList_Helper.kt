package iit.trustlib.helper

/**
 * Removes elements with indexes from [fromIndex] to [toIndex].
 * @param toIndex is the index after the last removed element (exclusive)
 */
internal fun MutableList<*>.removeInRange(fromIndex: Int, toIndex: Int) = subList(fromIndex, toIndex).clear()

/**
 * Removes elements from the specified [IntRange].
 * @param range is an [IntRange] which contains the first and the last element indexes (inclusive).
 */
internal fun MutableList<*>.removeInRange(range: IntRange) = removeInRange(range.start, range.endInclusive.inc())
