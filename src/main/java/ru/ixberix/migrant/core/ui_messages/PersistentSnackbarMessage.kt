/*
 * A snackbar message that also carries a priority and an importance of Low, Medium or High.
 */
package ru.ixberix.migrant.core.ui_messages

interface PersistentSnackbarMessage : SnackbarMessage {
    val priority: Long
    val importance: Importance

    enum class Importance {
        Low,
        Medium,
        High
    }
}
