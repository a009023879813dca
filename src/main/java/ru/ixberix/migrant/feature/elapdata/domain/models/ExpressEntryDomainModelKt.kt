/*
 * Turns strings into express entry types and gives each type its Russian display label.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

fun String.toExpressEntryType() : ExpressEntryType {
    // The name match ignores case, and any unmatched string falls back to Therapy instead of
    // failing.
    return ExpressEntryType.entries.find { it.name.equals(this, true) } ?: ExpressEntryType.Therapy
}

fun ExpressEntryType.ruName() =
    when(this) {
        ExpressEntryType.RelationDeath -> "Смерть близкого родственника"
        ExpressEntryType.Disease -> "Болезнь въезжающего"
        ExpressEntryType.Therapy -> "Лечение въезжающего"
    }
