/*
 * Lists four rating actions, with NONE and CLOSE beside like and dislike.
 */
package ru.ixberix.migrant.data.prefs.model

enum class RatingAction {
    NONE,
    LIKE,
    DISLIKE,
    CLOSE
}
