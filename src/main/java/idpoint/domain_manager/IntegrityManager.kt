package idpoint.domain_manager

import idpoint.domain_gateway.integrity.IntegrityGateway

/** Менеджер проверяемой на целостность среды */
interface IntegrityManager {
    /** Проверяющий на целостность шлюз */
    val integrity: IntegrityGateway
}
