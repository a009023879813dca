/*
 * Formats one date or a dash-joined range, and drops the start date's year when both dates share
 * it.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui

import kotlinx.datetime.LocalDate
import kotlinx.datetime.format
import ru.ixberix.migrant.utils.DDMMFormat
import ru.ixberix.migrant.utils.DDMMYYYYFormat

fun formatDatesInterval(date1: LocalDate?, date2: LocalDate?): String {
  return when {
      // Without an end date only the start is printed, in full. If the start is null too, the
      // string template yields the text null.
      date2 == null -> {
          val fmt = date1?.format(DDMMYYYYFormat())
          "$fmt"
      }
      date1 != null && date1.year == date2.year -> {
          val fmt1 = date1.format(DDMMFormat())
          val fmt2 = date2.format(DDMMYYYYFormat())
          "$fmt1 — $fmt2"
      }
      else -> {
          val fmt1 = date1?.format(DDMMYYYYFormat())
          val fmt2 = date2.format(DDMMYYYYFormat())
          "$fmt1 — $fmt2"
      }
  }
}
