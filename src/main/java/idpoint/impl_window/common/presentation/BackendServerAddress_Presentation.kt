/*
 * Turns the five backend endpoints into labelled rows that show only each URL's host. The host is
 * nullable, so callers must handle a row that has no value.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain_presentation.common.BackendServerAddress

import iit.trustlib.helper.toUrlComponents

import kotlin.Pair

internal fun BackendServerAddress.toPresentation(): List<Pair<String, String?>> =
    listOf(
        "tls1" to tls1.toUrlComponents().host,
        "tls2" to tls2.toUrlComponents().host,
        "tlsgw" to tlsgw.toUrlComponents().host,
        "wss" to wss.toUrlComponents().host,
        "edo" to edo.toUrlComponents().host,
    )
