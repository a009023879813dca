/*
 * Names the three states a list can be in: regular, reloading or subloading.
 */
package iit.trustlib.kotlin

enum class ListState {
    REGULAR,
    RELOADING,
    SUBLOADING;
}
