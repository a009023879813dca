/*
 * Lets a QueryManager be invoked as a function, returning its query gateway.
 */
@file:JvmName("QueryManagerKt")

package idpoint.domain_manager

import idpoint.domain_gateway.query.QueryGateway

/** Шлюз выполнения запросов */
operator fun QueryManager.invoke(): QueryGateway {
    return query
}
