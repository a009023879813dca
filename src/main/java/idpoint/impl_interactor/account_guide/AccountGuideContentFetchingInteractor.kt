/*
 * Fetches the content of the one guide named by guideIdentifier and turns the server value into
 * IDPointGuideContent through the remote resource manager. The gateway's requisites are fixed once
 * in init and never follow authorization changes. The conversion runs in the gateway callback;
 * delivery then moves onto the run manager, where stale results are dropped. A single handle
 * drives isActive and cancel(), and close() releases the gateway.
 */
package idpoint.impl_interactor.account_guide

import idpoint.domain.idpoint.IDPointGuideContent
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_interactor.account_guide.AccountGuideContentFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RemoteResourceManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.guide
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

public class AccountGuideContentFetchingInteractor(
    val guideIdentifier: String,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val remoteResourceManager: RemoteResourceManager,
    val runManager: RunManager,
) : AccountGuideContentFetching {
    /**
     * Null when idle; a later fetchContent call overwrites it without closing the previous handle,
     * so the older callback is ignored.
     */
    private var request: AutoCloseable? = null
    private val requestGateway = providerManager.provideSecureTransportedRequests()

    init {
        // Set before any fetch, since fetchContent reads the gateway's persistents with these
        // requisites already in place.
        requestGateway.requisites = IDPointTokenAndPhone("", "")
    }

    override fun close() {
        super.close()
        requestGateway.close()
    }

    override val isActive: Boolean get() {
        return request != null
    }

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun fetchContent(completion: (IDPointGuideContent?) -> Unit) {
        lateinit var request: AutoCloseable
        request = requestGateway.persistents.fetchAgreementGuide(guideIdentifier) { serverContentResult ->
            val content = serverContentResult.valueOrNull?.let(remoteResourceManager::guide)
            runManager {
                // Ignore the result of a request that was cancelled or replaced
                if (request !== this@AccountGuideContentFetchingInteractor.request) {
                    return@runManager
                }
                // Cleared before completion runs, so isActive is already false inside it.
                this@AccountGuideContentFetchingInteractor.request = null
                completion(content)
                // Reported at the default level, unlike the silent level used for agreement
                // acceptance; completion has already run by this point.
                errorManager(serverContentResult.errorOrNull)
            }
        }
        // Stored after the send returns, so isActive turns true only once the handle exists.
        this.request = request
    }
}
