/*
 * Turns a flat string map into a RawApiModelWithTop through its Builder. Keys equal to the
 * companion constants go to setCode, setTop or setId, and every other key is offered to addTitle.
 * The result is null when the map has no "id" key.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.mapping

fun Map<String, String>.toRawApiModel(): RawApiModelWithTop? {
    return rawApiModelWithTitle {
        for ((k, v) in this) {
            when (k) {
                RawApiModelWithTop.CODEALPHA3_FIELD -> it.setCode(v)
                RawApiModelWithTop.TOP_FIELD -> it.setTop(v)
                RawApiModelWithTop.ID_FIELD -> it.setId(v)
                else -> it.addTitle(k, v)
            }
        }
    }
}

/**
 * Runs the lambda on a fresh builder and then builds once.
 */
fun rawApiModelWithTitle(function: (RawApiModelWithTop.Companion.Builder) -> Unit): RawApiModelWithTop? {
    val builder = RawApiModelWithTop.Companion.Builder()
    function(builder)
    return builder.build()
}
