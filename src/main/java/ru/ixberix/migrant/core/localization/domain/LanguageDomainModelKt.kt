package ru.ixberix.migrant.core.localization.domain

import java.util.Locale

/**
 * Converts language code from string to [LangCode]
 */
fun String.lang(): LangCode = LangCode(this.lowercase(Locale.ROOT))
