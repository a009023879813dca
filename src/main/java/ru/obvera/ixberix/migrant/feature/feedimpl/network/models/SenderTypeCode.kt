/*
 * Two sender kinds, ORDER and GEPS, as a plain enum without serialization annotations.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models

enum class SenderTypeCode { ORDER, GEPS }
