/*
 * Signature source enum with the same two constants as SenderTypeCode, ORDER and GEPS.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models

enum class SignatureSource { ORDER, GEPS }
