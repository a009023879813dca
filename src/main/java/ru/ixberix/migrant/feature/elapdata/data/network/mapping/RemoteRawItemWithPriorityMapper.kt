/*
 * Turns a flat string map into a RawApiModelWithPriority through its Builder, sending "id" and
 * "priority" to setters and offering every other key as a title.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.mapping

fun Map<String, String>.toRawApiModelWithPriority(): RawApiModelWithPriority? {
    return rawApiModelWithPriority {
        for ((k, v) in this) {
            when (k) {
                "id" -> it.setId(v)
                "priority" -> it.setPriority(v)
                else -> it.addTitle(k, v)
            }
        }
    }
}

/**
 * Returns whatever the builder's build yields after the lambda has run.
 */
fun rawApiModelWithPriority(function: (RawApiModelWithPriority.Companion.Builder) -> Unit): RawApiModelWithPriority? {
    val builder = RawApiModelWithPriority.Companion.Builder()
    function(builder)
    return builder.build()
}
