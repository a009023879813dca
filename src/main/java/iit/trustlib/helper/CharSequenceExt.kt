/*
 * True only for a non-null sequence that has at least one character.
 */
package iit.trustlib.helper

fun CharSequence?.isNotNullAndEmpty() = this != null && this.isNotEmpty()
