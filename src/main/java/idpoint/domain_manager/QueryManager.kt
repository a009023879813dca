package idpoint.domain_manager

import idpoint.domain_gateway.query.QueryGateway

/** Менеджер запросов */
interface QueryManager {
    /** Шлюз выполнения запросов */
    val query: QueryGateway
}
