/*
 * Parses the URI's "redirect" query parameter into a Uri, or returns null.
 */
@file:JvmName("EbsAuthViewKt")

package iit.trustx.esia_auth

import android.net.Uri
import iit.trustlib.helper.toUriOrNull

internal val Uri.ebsRedirectUriParameter: Uri?
    get() = getQueryParameter("redirect")?.toUriOrNull()
