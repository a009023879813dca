/*
 * Maps a server status string to one of three colour resources for feed statuses. Matching ignores
 * case, and any status not in a list, including the empty YELLOW list, falls back to YELLOW.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList

enum class FeedStatusColor(val color: Int, val serverValues: List<String>) {
    // Создание
    GREEN(
        ru.obvera.uikit.R.color.green_success,
        listOf(
            "executed",
            "doc_done",
            "done",
            "create"
        )
    ),

    // Обработке
    YELLOW(ru.obvera.uikit.R.color.yellow, listOf()),

    // Отказ
    RED(
        ru.obvera.uikit.R.color.red_destructive,
        listOf(
            "reject",
            "doc_reject",
            "org_reject",
            "warn",
            "REQUEST_ERROR",
            "SIGN_REJECT",
            "EXPIRED",
            "CANCELED",
            "PERSON_CANCELED"
        )
    );

    companion object {
        fun fromServerStatus(serverStatus: String): FeedStatusColor {
            values().forEach {
                // Both sides are lowercased, so "Done" or "DONE" matches GREEN's "done".
                if (it.serverValues.any { serverValue ->
                        serverValue.lowercase() == serverStatus.lowercase()
                    }) {
                    return it
                }
            }

            // Reached when no list matches, for example "pending" or an empty string.
            return YELLOW
        }
    }
}
