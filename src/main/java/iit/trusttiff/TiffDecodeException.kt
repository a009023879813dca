/*
 * Signals a malformed or unsupported TIFF; being an IOException, callers can catch it alongside
 * file read errors.
 */
package iit.trusttiff

import java.io.IOException

class TiffDecodeException(message: String = "Invalid TIFF file format") : IOException(message)
