/*
 * Orders persistent snackbar messages ascending by importance, and uses priority only to break
 * ties in importance.
 */
package tormevo.internal

import java.util.Comparator

import ru.obvera.uimessages.PersistentSnackbarMessage

internal class FixedSnackbarMessageComparator : Comparator<PersistentSnackbarMessage> {
    override fun compare(a: PersistentSnackbarMessage, b: PersistentSnackbarMessage): Int {
        val importanceCompare = a.importance.compareTo(b.importance)

        if (importanceCompare != 0) return importanceCompare

        return a.priority.compareTo(b.priority)
    }
}
