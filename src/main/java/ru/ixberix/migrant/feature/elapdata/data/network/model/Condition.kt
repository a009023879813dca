/*
 * Wraps one simple condition under the JSON key "simple"; the companion builds the common
 * "attribute equals true" case.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Condition(
    @SerialName("simple")
    val simple: SimpleCondition
) {
    companion object {
        /**
         * The value is the string "true" wrapped in ValueData, not a Boolean, compared with
         * ConditionType.EQUALS.
         */
        fun simpleConditionWithAttrTrue(attrName: String): Condition =
            Condition(SimpleCondition(attrName, ConditionType.EQUALS, ValueData("true")))
    }
}
