/*
 * Reads and writes typed HTTP header values on a map from header names to lists of raw strings.
 * Each reader uses only the first string under its key and returns null when the key is absent or
 * the text does not parse. Each writer replaces the key with a one-element list, or removes the
 * key when given null. Parameter values are cleaned by getHttpHeaderNormalValue, and Content-Range
 * parsing goes through one private factory.
 */
package iit.trustlib.helper

import java.net.URLDecoder

internal val Map<String, List<String>>.httpHeaderContentDisposition: HttpHeaderContentDisposition?
   get()
   {
      this["Content-Disposition"]?.firstOrNull()?.let { header ->
         val attributes = header.split(*charArrayOf()).map { it.trim() }
         // The first trimmed piece is the disposition type, and a blank one makes the getter fall
         // through to null.
         attributes.firstOrNull()?.takeIf { it.isNotEmpty() }?.let { disposition ->
            var name: String? = null
            var filename: String? = null

            // Each later piece is split again and used only when it yields exactly two parts with
            // a non-empty key and a non-empty normalized value. Keys other than name and filename
            // are skipped, and a repeated key keeps its last value.
            attributes.drop(1).forEach { attribute ->
               attribute.split(*charArrayOf()).map { it.trim() }.let { pair ->
                  if (pair.size == 2) {
                     val key = pair[0]
                     val value = pair[1].getHttpHeaderNormalValue()
                     if (key.isNotEmpty() && value.isNotEmpty()) {
                        if (key == "name") {
                           name = value
                        } else if (key == "filename") {
                           filename = value
                        }
                     }
                  }
               }
            }

            return HttpHeaderContentDisposition(disposition, name, filename)
         }
      }

      return null
   }

internal val Map<String, List<String>>.httpHeaderContentLength: Int?
   get()
   {
      // Non-numeric text, or a number above Int.MAX_VALUE, gives null.
      return this["Content-Length"]?.firstOrNull()?.toIntOrNull()
   }

internal val Map<String, List<String>>.httpHeaderContentMD5: ByteArray?
   get()
   {
      // The raw text is decoded by base64ToByteArray.
      return this["Content-MD5"]?.firstOrNull()?.base64ToByteArray()
   }

internal val Map<String, List<String>>.httpHeaderContentRange: HttpHeaderContentRange?
   get()
   {
      return this["Content-Range"]?.firstOrNull()?.let {
         HttpHeaderContentRange(it)
      }
   }

/**
 * Builds a range only when the header starts with "bytes " and the rest splits into exactly two
 * parts, a ranges part and a size part. Any other shape gives null.
 */
private fun HttpHeaderContentRange(header: String): HttpHeaderContentRange?
{
   return if (header.startsWith("bytes ")) {
      header.removePrefix("bytes ").split(*charArrayOf()).map { it.trim() }.let { args ->
         if (args.size == 2) {
            var ranges: List<Pair<Int?, Int?>>? = null

            // A ranges part of "*" leaves ranges null. Otherwise each comma-separated item goes
            // through breakIntoSubstrings with '-', and each side that is not a number becomes
            // null.
            args.first().let { ranges_ ->
               if (ranges_ != "*")
                  ranges =
                        ranges_.split(',')
                              .map { it.trim() }
                              .map {
                                 val ab = it.breakIntoSubstrings('-')
                                 Pair(ab.first.toIntOrNull(), ab.second.toIntOrNull())
                              }
            }

            // A size that is not a number, such as "*", becomes null.
            HttpHeaderContentRange(ranges, args[1].toIntOrNull())
         } else
            null
      }
   } else
      null
}

/**
 * Gives the same result as the httpHeaderContentRange property, through the same factory.
 */
internal fun Map<String, List<String>>.getHttpHeaderContentRangeOrNull(): HttpHeaderContentRange?
{
   return this["Content-Range"]?.firstOrNull()?.let {
      HttpHeaderContentRange(it)
   }
}

internal fun MutableMap<String, List<String>>.putHttpHeaderContentRange(value: HttpHeaderContentRange?)
{
   value?.let {
      val rangeValue =
            value
                  .ranges
                  ?.joinToString(",") {
                     "${it.first ?: ""}-${it.second ?: ""}"
                  }
                  ?: "*"

      val sizeValue =  value.size?.toString() ?: "*"

      this["Content-Range"] = listOf("bytes $rangeValue/$sizeValue")
   } ?: remove("Content-Range")
}

internal val Map<String, List<String>>.httpHeaderContentType: HttpHeaderContentType?
   get()
   {
      // Parsed the same way as Content-Disposition: the first piece is the MIME type, and only
      // charset and boundary parameters are kept.
      this["Content-Type"]?.firstOrNull()?.let { header ->
         val attributes = header.split(*charArrayOf()).map { it.trim() }
         attributes.firstOrNull()?.takeIf { it.isNotEmpty() }?.let { mime ->
            var charset: String? = null
            var boundary: String? = null

            attributes.drop(1).forEach { attribute ->
               attribute.split(*charArrayOf()).map { it.trim() }.let { pair ->
                  if (pair.size == 2) {
                     val key = pair[0]
                     val value = pair[1].getHttpHeaderNormalValue()
                     if (key.isNotEmpty() && value.isNotEmpty()) {
                        if (key == "charset") {
                           charset = value
                        } else if (key == "boundary") {
                           boundary = value
                        }
                     }
                  }
               }
            }

            return HttpHeaderContentType(mime, charset, boundary)
         }
      }

      return null
   }

internal fun MutableMap<String, List<String>>.putHttpHeaderContentType(value: HttpHeaderContentType?)
{
   value?.let {
      // Charset is always appended before boundary. Mime "multipart/form-data" with boundary "xyz"
      // and no charset gives "multipart/form-data; boundary=xyz".
      val sb = StringBuilder(it.mime)

      it.charset?.let { sb.append("; charset=$it") }
      it.boundary?.let { sb.append("; boundary=$it") }

      this["Content-Type"] = listOf(sb.toString())
   } ?: remove("Content-Type")
}

internal val Map<String, List<String>>.httpHeaderETag: String?
   get()
   {
      return this["ETag"]?.firstOrNull()
   }

internal fun MutableMap<String, List<String>>.putHttpHeaderETag(value: String?)
{
   value?.let {
      this["ETag"] = listOf(value)
   } ?: remove("ETag")
}

internal val Map<String, List<String>>.httpHeaderRangeBytes: List<Pair<Int?, Int?>>?
   get()
   {
      // Needs exactly two parts with the first equal to "bytes". Any other shape gives null, as
      // does an absent header.
      this["Range"]?.firstOrNull()?.let { header ->
         header.split(*charArrayOf()).map { it.trim() }.let { args ->
            if (args.size == 2 && args[0] == "bytes") {
               return args[1].split(',').map { it.trim() }.map {
                  // Each item is split into at most two parts, and a missing or non-numeric part
                  // becomes null, so either side of the pair may be null.
                  it.split(*charArrayOf(), limit = 2).let { r ->
                     Pair(r.getOrNull(0)?.toIntOrNull(), r.getOrNull(1)?.toIntOrNull())
                  }
               }
            }
         }
      }

      return null
   }

internal fun MutableMap<String, List<String>>.putHttpHeaderRangeBytes(value: List<Pair<Int?, Int?>>?)
{
   value?.let {
      // Uses the same item format as Content-Range after "bytes=", so [(0, 99)] becomes
      // "bytes=0-99".
      this["Range"] =
            listOf(
                  "bytes=" +
                        value.joinToString(",") {
                           "${it.first ?: ""}-${it.second ?: ""}"
                        }
            )
   } ?: remove("Range")
}


/**
 * Strips at most one leading and one trailing double quote, each on its own, then URL-decodes as
 * UTF-8, which also turns '+' into a space. For example "\"a%20b.txt\"" becomes "a b.txt".
 */
private fun String.getHttpHeaderNormalValue(): String
{
   var result = removePrefix("\"").removeSuffix("\"")

   try {
      // A malformed percent escape makes decode throw, and the empty catch then keeps the
      // unquoted, undecoded text.
      result = URLDecoder.decode(result, "utf-8")
   } catch (e: Throwable) {
   }

   return result
}
