package ru.ixberix.migrant.feature.purposeoftripflow.ui.questionScreen.adapter

/**
 * One answer row of a question screen: id is the answer's name, reported back on click, and title
 * is the localized text shown in the row.
 */
data class AnswerItem(
    val id: String,
    val title: String,
)
