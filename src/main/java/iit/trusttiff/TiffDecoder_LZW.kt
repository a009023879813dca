package iit.trusttiff

import java.io.OutputStream
import java.nio.ByteBuffer

/** Decodes an LZW compressed stream, into an [OutputStream]. */
fun ByteBuffer.decodeLZW(output: OutputStream) = LZWDecoder().decode(this, output)
