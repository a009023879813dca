/*
 * Turns a parameter map into a query string and parses a query string back into a map. Serialising
 * sorts the keys, percent-encodes keys and values, and joins list values with commas under one
 * key. Parsing splits on "&" and "=", decodes each part, turns comma-separated values into lists
 * and collects repeated "name[]" keys into a single list.
 */
package iit.trustlib.helper

private const val PARAMETER_LIST_MARKER = "[]"

/**
 * Sorting makes the output deterministic; for example, {b=2, a=[x, y]} gives "a=x,y&b=2". The
 * commas are not encoded, but the values are.
 */
fun String.Companion.urlQueryString(parameters: Map<String, Any>) =
    parameters.entries.sortedBy { it.key }.fold("") { acc, entry ->
        entry.key.toURLEncoding()?.let { key ->
            val parameterString =
                if (entry.value is List<*>) {
                    val values = (entry.value as List<*>).mapNotNull { it?.toURLEncoding() }
                    // A list that is empty, or all null, drops the key entirely.
                    if (values.isEmpty()) null else "$key=${values.joinToString(",")}"
                }
                else entry.value.toURLEncoding()?.let { value -> "$key=$value" }
            // "&" appears only between pairs; a pair whose key or value fails to encode is
            // skipped.
            parameterString?.let { if (acc.isEmpty()) it else "$acc&$it" } ?: acc
        } ?: acc
    }

fun String.getUrlQueryParameters() : Map<String, Any> {
    val parameters = mutableMapOf<String, Any>()
    split('&').forEach {
        val (name, value) = it.breakIntoSubstrings('=')
        // Pieces with an empty name, such as those from "&&" or "=x", are skipped.
        if (name.isEmpty()) { return@forEach }
        // A part that fails to decode is kept raw; for example, "a=x,y" gives a=[x, y] and "a=x"
        // gives a="x".
        val values = value.split(",").map { it.fromURLEncoding() ?: it }
        val finalValue = if (values.size > 1) values else values.firstOrNull() ?: value
        // For example, "ids[]=1&ids[]=2" gives ids=[1, 2], because the two-character marker is
        // dropped before lookup.
        if (name.endsWith(PARAMETER_LIST_MARKER)) {
            val name2 = name.dropLast(2).let { it.fromURLEncoding() ?: it }
            val existingValue = parameters[name2]
            parameters[name2] =
                (existingValue as? List<*>)?.plus(finalValue) ?: listOf(finalValue)
        }
        else {
            // A repeated plain name overwrites its earlier value.
            parameters[name.fromURLEncoding() ?: name] = finalValue
        }
    }
    return parameters
}
