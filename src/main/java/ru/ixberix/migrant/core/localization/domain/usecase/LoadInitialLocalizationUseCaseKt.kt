@file:JvmName("LoadInitialLocalizationUseCaseKt")

package ru.ixberix.migrant.core.localization.domain.usecase

import java.io.InputStream

// Parses non-empty lines of the form "key value" (tab or space separated)
internal fun InputStream.loadLocalTranslations() = this.bufferedReader().use { reader -> reader
    .lineSequence()
    .map(String::trim)
    .filter(String::isNotEmpty)
    .associate {
        // Splits at the first space only, so values may contain spaces: "greeting\tHello world"
        // gives "greeting" to "Hello world".
        val (key, value) = it.replace("\t", " ").split(" ", limit = 2).plus("")
        // When a key repeats, the later line wins.
        key.trim() to value.trim()
    } }
