/*
 * Builds the file decrypting, signing and XML signing interactors from an InfrastructureManagers
 * receiver, handing each the receiver's managers by name and returning it as its domain interface.
 * All three pass crypto, error and run. The decrypting and signing builders also pass the report
 * manager, while the XML signing builder passes the file manager instead.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.crypto_file.CryptoFileDecrypting
import idpoint.domain_interactor.crypto_file.CryptoFileSigning
import idpoint.domain_interactor.crypto_file.CryptoFileXMLSigning
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.crypto_file.CryptoFileDecryptingInteractor
import idpoint.impl_interactor.crypto_file.CryptoFileSigningInteractor
import idpoint.impl_interactor.crypto_file.CryptoFileXMLSigningInteractor

fun InfrastructureManagers.makeCryptoFileDecrypting()
    : CryptoFileDecrypting
{
    return CryptoFileDecryptingInteractor(
        cryptoManager = crypto,
        errorManager = error,
        reportManager = report,
        runManager = run)
}

fun InfrastructureManagers.makeCryptoFileSigning()
    : CryptoFileSigning
{
    return CryptoFileSigningInteractor(
        cryptoManager = crypto,
        errorManager = error,
        reportManager = report,
        runManager = run)
}

fun InfrastructureManagers.makeCryptoFileXMLSigning()
    : CryptoFileXMLSigning
{
    return CryptoFileXMLSigningInteractor(
        cryptoManager = crypto,
        errorManager = error,
        fileManager = file,
        runManager = run)
}
