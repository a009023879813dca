/*
 * Lets an IntegrityManager be invoked like a function to get its integrity gateway.
 */
@file:JvmName("IntegrityManagerKt")

package idpoint.domain_manager

import idpoint.domain_gateway.integrity.IntegrityGateway

/** Проверяющий на целостность шлюз */
operator fun IntegrityManager.invoke(): IntegrityGateway {
    return integrity
}
