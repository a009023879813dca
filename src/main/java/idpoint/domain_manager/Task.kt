package idpoint.domain_manager

/**
 * A unit of work the managers run or call back: no arguments, no result.
 */
typealias Task = () -> Unit
