/*
 * Lists the ways a document can be shown: always ask, NFC, or QR code.
 */
package ru.obvera.prefs.profile.model

enum class DocumentShowMethod {
    ALWAYS_ASK,
    NFC,
    QR_CODE
}
