/*
 * Maps a lowercase language code to an opened raw translations resource bundled with the app. Any
 * other code, including an uppercase one, falls back to the Russian resource.
 */
package ru.ixberix.migrant.core.localization

import android.content.Context

import java.io.InputStream

/**
 * Each call opens a new stream, which the caller owns and must close.
 */
fun getLocalTranslations(langCode: String, context: Context): InputStream {
    return when (langCode) {
        "ru" -> {
            context.resources.openRawResource(R.raw.ru)
        }
        "en" -> {
            context.resources.openRawResource(R.raw.en)
        }
        "uz" -> {
            context.resources.openRawResource(R.raw.uz)
        }
        "hy" -> {
            context.resources.openRawResource(R.raw.hy)
        }
        "kk" -> {
            context.resources.openRawResource(R.raw.kk)
        }
        "ky" -> {
            context.resources.openRawResource(R.raw.ky)
        }
        "tg" -> {
            context.resources.openRawResource(R.raw.tg)
        }
        else -> {
            context.resources.openRawResource(R.raw.ru)
        }
    }
}
