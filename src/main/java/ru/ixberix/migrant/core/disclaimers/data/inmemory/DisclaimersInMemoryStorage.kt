/*
 * Keeps the disclaimer list in memory for the singleton's lifetime, where callers can set, read,
 * clear or log it.
 */
package ru.ixberix.migrant.core.disclaimers.data.inmemory

import javax.inject.Inject
import javax.inject.Singleton
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.disclaimers.domain.models.DisclaimerDomainModel

@Singleton
class DisclaimersInMemoryStorage @Inject constructor() {

    /**
     * Null means nothing was ever set, while clearDisclaimers leaves an empty list, so readers can
     * tell the two apart.
     */
    private var data: List<DisclaimerDomainModel>? = null

    val disclaimers: List<DisclaimerDomainModel>?
        get() = data

    fun setDisclaimers(list: List<DisclaimerDomainModel>) {
        data = list
    }

    fun clearDisclaimers() {
        data = emptyList()
    }

    fun dump() {
        logger.info {"DisclaimersInMemoryStorage:======="}
        // While data is null, only the header line is logged.
        data?.forEach {
            logger.info {"\t$it"}
        }
    }

    companion object {
        val logger: KmLog = logging("DisclaimersInMemoryStorage")
    }

}
