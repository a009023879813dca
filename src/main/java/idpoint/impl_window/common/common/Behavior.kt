/*
 * A two-valued yes/no switch, modelled as an enum rather than a Boolean.
 */
package idpoint.impl_window.common.common

enum class Behavior {
    YES, NO
}
