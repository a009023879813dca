/*
 * Two gender values, MALE and FEMALE, with ordinals 0 and 1 in that order.
 */
package iit.trustlib.kotlin

enum class Gender {
    MALE,
    FEMALE;
}
