package iit.trustlib.helper

import android.net.Uri

/** The host name and port combined using ":" as separator; null, if both are nil. */
val Uri.hostWithPort: String?
    get() = port.takeIf { it >= 0 }?.let { "$host:$it" } ?: host

/** The port, optional. */
val Uri.portOrNull: Int?
    get() = port.takeIf { it >= 0 }

/** Whether this is the "about:blank" URI. */
fun Uri.isBlank(): Boolean = toString() == "about:blank"
