/*
 * Holds one FAQ row's shown title and its question type.
 */
package ru.ixberix.migrant.feature.faq.ui.widgetOnMain

data class FaqListItem(
    val title: String,
    val questionType: FaqWidgetFragment.Questions
)
