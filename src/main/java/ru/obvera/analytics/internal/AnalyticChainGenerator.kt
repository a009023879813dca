/*
 * Turns an Event and its values into an AnalyticsEvent whose name and parameters form a nested map
 * chain. generateAnalytic first checks the dynamic values against the regex validators of their
 * params; if any value fails, it returns an error metric that lists the rejected values. Otherwise
 * it lays the params out by order number, pads the list and appends the oid and a timestamp. It
 * then folds the list into maps in which each name keys the map of the names after it. The deques
 * are used up as they are read, so each pass builds its own copy.
 */
package ru.obvera.analytics.internal

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import ru.obvera.analytics.AnalyticsEvent
import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

internal object AnalyticChainGenerator {

    fun generateAnalytic(event: Event, oid: String): AnalyticsEvent {
        // String values are cut to 60 characters and lowercased before both validation and
        // formatting, so validators see the shortened text.
        val valueList = event.values.map {
            if (it is String) it.take(60).lowercase() else it
        }
        val metricsParams = event.params.map {
            MetricsParam(
                name = it.name.lowercase(),
                isDynamic = it.isDynamic,
                orderNumber = it.orderNumber,
                validator = it.validator,
                format = it.format
            )
        }
        val values: ArrayDeque<Any?> = ArrayDeque(valueList)
        // Validation pairs values with dynamic params in event.params order, while the chain pass
        // pairs them in orderNumber order.
        val dynamicParams =
            ArrayDeque(metricsParams.filter { it.isDynamic })
        val notValidDynamicParams = notValidDynamicValues(
            values = values, params = dynamicParams
        )

        // The first element joins the rejected values with ", ". It becomes the only key under the
        // event id: if values "ab" and "x1" are rejected, the result is {id: {"ab, x1": null}}.
        if (notValidDynamicParams.first.isNotEmpty()) {
            return AnalyticsEventImpl(
                feature = event.feature,
                eventId = event.id,
                eventName = ERROR_METRIC_NAME,
                events = mapOf(
                    event.id to mapOf(
                        notValidDynamicParams.first to null
                    )
                ),
                errorParams = notValidDynamicParams.second
            )
        }

        val chain: MutableMap<String, Any?> = mutableMapOf()

        // fillParamsChain throws NoSuchElementException when there are more dynamic params than
        // values. It is caught here and leads to the error branch.
        val paramsChainStart = try {
            fillParamsChain(
                paramList = fillParamsQue(params = metricsParams, oid = oid),
                dynamicValues = ArrayDeque(valueList),
                map = chain
            )
        } catch (ex: NoSuchElementException) {
            null
        }
        return if (paramsChainStart != null) {
            // The outer key is the lowest-ordered param, or an empty placeholder name when the
            // lowest order number is above 0.
            val chainName = paramsChainStart.keys.first()
            val chainValue = paramsChainStart[chainName]
            val chainMap = if (chainValue is Map<*, *>) {
                chainValue as Map<String, Any?>
            } else null
            AnalyticsEventImpl(
                feature = event.feature,
                eventId = event.id,
                eventName = chainName,
                events = chainMap,
            )
        } else {
            AnalyticsEventImpl(
                feature = event.feature,
                eventId = event.id,
                eventName = ERROR_METRIC_NAME,
                events = mapOf(
                    event.id to EMPTY_PARAMS_ERROR_MESSAGE,
                ),
            )
        }
    }

    /**
     * Walks the values and the dynamic params in step, recursing until either deque runs out. A
     * Boolean value skips validation but still uses up its param. A null or empty validator
     * accepts any value; otherwise the whole value string must match. Any other exception, such as
     * a bad pattern, returns its message with no error params.
     */
    private fun notValidDynamicValues(
        values: ArrayDeque<Any?>,
        params: ArrayDeque<MetricsParam>,
        result: String = NO_STRING_VALUE,
        errorParams: MutableList<ErrorParam> = mutableListOf()
    ): Pair<String, List<ErrorParam>> {
        return try {
            val value = values.removeFirst()
            val param = params.removeFirst()
            if (value is Boolean) {
                return notValidDynamicValues(values, params, result, errorParams)
            }
            val newText = if ((param.validator ?: "").isEmpty()
                || value.toString().matches(Regex(param.validator ?: ""))
            ) {
                result
            } else {
                errorParams.add(
                    ErrorParam(
                        param.orderNumber,
                        param.name,
                        value.toString(),
                        param.validator ?: ""
                    )
                )
                // For example, result "ab" and value 5 give "ab, 5". The filter drops the empty
                // start, so the first rejected value has no leading comma.
                listOf(result, "$value").filter { it.isNotEmpty() }.joinToString(", ")
            }
            notValidDynamicValues(values, params, newText, errorParams)
        } catch (ex: NoSuchElementException) {
            return Pair(result, errorParams)
        } catch (ex: Exception) {
            return Pair(ex.message.toString(), listOf())
        }
    }

    /**
     * Inserts empty placeholders for gaps so that a param with order number n sits at index n;
     * orders 0 and 2 give [p0, empty, p2]. A repeated order number is added right after the first
     * one and shifts later params by one.
     */
    private fun fillParamsQue(
        params: List<MetricsParam>, oid: String
    ): ArrayDeque<MetricsParam> {
        val que = ArrayDeque<MetricsParam>()
        var currentMetricsParamName = 0
        params.sortedBy { it.orderNumber }.forEach { metricsParam ->
            if (currentMetricsParamName == metricsParam.orderNumber) {
                currentMetricsParamName++
            } else if (metricsParam.orderNumber > currentMetricsParamName) {
                repeat(metricsParam.orderNumber - currentMetricsParamName) {
                    addEmptyParam(que)
                }
                currentMetricsParamName = metricsParam.orderNumber + 1
            }
            que.add(metricsParam)
        }
        addStaticParams(que, oid)
        return que
    }

    private fun addStaticParams(
        deque: ArrayDeque<MetricsParam>,
        oid: String
    ) {
        // Pads the queue to seven entries so the oid lands at index 7 and the timestamp at index
        // 8. With seven or more params, both follow directly.
        repeat(STATIC_PARAMS_ORDER_NUMBER - deque.size) {
            addEmptyParam(deque)
        }
        deque.add(
            MetricsParam(
                name = oid,
                isDynamic = false,
                orderNumber = NO_NUMBER_VALUE,
                validator = null,
                format = NO_STRING_VALUE
            )
        )
        deque.add(
            MetricsParam(
                name = ZonedDateTime.now().format(DateTimeFormatter.ofPattern(DATE_TIME_FORMAT)),
                isDynamic = false,
                orderNumber = NO_NUMBER_VALUE,
                validator = null,
                format = NO_STRING_VALUE
            )
        )
    }

    private fun addEmptyParam(que: ArrayDeque<MetricsParam>) {
        que.add(
            MetricsParam(
                name = NO_STRING_VALUE,
                isDynamic = false,
                orderNumber = NO_NUMBER_VALUE,
                validator = null,
                format = NO_STRING_VALUE
            )
        )
    }

    /**
     * Each name keys the map built from the rest of the queue, and the last one maps to null; [a,
     * b, c] gives {a: {b: {c: null}}}. Placeholders become empty-string keys.
     */
    private fun fillParamsChain(
        paramList: ArrayDeque<MetricsParam>,
        dynamicValues: ArrayDeque<Any?>,
        map: MutableMap<String, Any?>
    ): MutableMap<String, Any?>? {
        if (paramList.isEmpty()) {
            return null
        }
        val metricsParamName = paramList.removeFirst()
        var newParamName = ""
        if (metricsParamName.isDynamic) {
            // Dynamic names take the next value in queue order; fewer values than dynamic params
            // throws, and generateAnalytic then returns the error metric.
            newParamName = String.format(metricsParamName.format, dynamicValues.removeFirst())
        } else {
            newParamName += metricsParamName.name
        }
        map[newParamName] = fillParamsChain(paramList, dynamicValues, mutableMapOf())
        return map
    }

    private const val ERROR_METRIC_NAME = "errorMetric"
    private const val EMPTY_PARAMS_ERROR_MESSAGE = "no params in generated metric"
    private const val NO_NUMBER_VALUE = -1
    private const val NO_STRING_VALUE = ""
    private const val STATIC_PARAMS_ORDER_NUMBER = 7
    private const val DATE_TIME_FORMAT = "yyyy–MM–dd HH:mm:ss.SSS 'GMT'XXX"
}
