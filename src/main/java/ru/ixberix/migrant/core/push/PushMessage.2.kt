package ru.ixberix.migrant.core.push

fun Map<String, String?>.joinString(
    keyValueDelimiter: String = "=",
    separator: String = "",
    prefix: String = "",
    postfix: String = ""
): String {
    // Null values print as "null", e.g. {a=1, b=null} with defaults gives "a=1b=null".
    return map { "${it.key}${keyValueDelimiter}${it.value}" }.joinToString(
        separator = separator,
        prefix = prefix,
        postfix = postfix
    )
}
