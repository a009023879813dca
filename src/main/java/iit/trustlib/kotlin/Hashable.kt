/*
 * Types that expose their hash value as a String rather than a number.
 */
package iit.trustlib.kotlin

interface Hashable {
    val hashValue: String
}
