/*
 * Supplies the Implementation factory for TextRecognizer, building a TextRecognizerImplHms from
 * the given context and languages.
 */
@file:JvmName("TextRecognizerImplHmsKt")

package iit.trustservice.text_recognizing.impl_hms

@Suppress("unused")
actual val TextRecognizer.Companion.Implementation: TextRecognizer.Implementation
    inline get() = TextRecognizer.Implementation{ context, languages ->
        TextRecognizerImplHms(context, languages)
    }
