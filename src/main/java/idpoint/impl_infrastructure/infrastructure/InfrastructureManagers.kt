/*
 * Groups one implementation of each manager interface from idpoint.domain_manager into a single
 * value, so the whole set can be built once and passed around as one argument. The holder adds no
 * behaviour of its own. Callers read a manager through its property and call that interface
 * directly. Nothing here sets an order in which the managers are created.
 */
package idpoint.impl_infrastructure.infrastructure

import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.CertificateManager
import idpoint.domain_manager.CredentialManager
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.DraftManager
import idpoint.domain_manager.EdoAuthorizationManager
import idpoint.domain_manager.EdoCredentialManager
import idpoint.domain_manager.EdoIdentificationManager
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.EnvironmentManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.FileManager
import idpoint.domain_manager.IdentificationManager
import idpoint.domain_manager.IntegrityManager
import idpoint.domain_manager.LifecycleManager
import idpoint.domain_manager.LogManager
import idpoint.domain_manager.PersistenceManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.QueryManager
import idpoint.domain_manager.RemoteFileManager
import idpoint.domain_manager.RemoteResourceManager
import idpoint.domain_manager.ReportManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.SystemManager

/**
 * All 27 properties are non-null read-only vals with no defaults, so every manager must be
 * supplied at construction. As a data class, its equality, hashCode and toString are derived from
 * all 27 references. copy(storage = other) returns a new holder with only that manager replaced.
 * Positional constructor calls and destructuring follow declaration order, so reordering
 * parameters silently changes what those calls bind.
 */
data class InfrastructureManagers(
    val authorization: AuthorizationManager,
    val certificate: CertificateManager,
    val credential: CredentialManager,
    val crypto: CryptoManager,
    val draft: DraftManager,
    val edoAuthorization: EdoAuthorizationManager,
    val edoCredential: EdoCredentialManager,
    val edoIdentification: EdoIdentificationManager,
    val edoRequest: EdoRequestManager,
    val environment: EnvironmentManager,
    val error: ErrorManager,
    val file: FileManager,
    val identification: IdentificationManager,
    val integrity: IntegrityManager,
    val lifecycle: LifecycleManager,
    val log: LogManager,
    val persistence: PersistenceManager,
    val process: ProcessManager,
    val provider: ProviderManager,
    val query: QueryManager,
    val remoteFile: RemoteFileManager,
    val remoteResource: RemoteResourceManager,
    val report: ReportManager,
    val request: RequestManager,
    val run: RunManager,
    val storage: StorageManager,
    val system: SystemManager,
)
