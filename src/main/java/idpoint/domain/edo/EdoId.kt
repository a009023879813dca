/*
 * Aliases that label plain Int and String values; they add no type checking.
 */
package idpoint.domain.edo

typealias EdoId = Int
typealias EdoDeviceId = String
typealias EdoInn = String
