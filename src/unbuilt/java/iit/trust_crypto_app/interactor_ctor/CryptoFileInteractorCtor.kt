package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.crypto_file.CryptoFileDecrypting
import idpoint.domain_interactor.crypto_file.CryptoFileSigning
import idpoint.domain_interactor.crypto_file.CryptoFileXMLSigning
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.crypto_file.CryptoFileDecryptingInteractor
import idpoint.impl_interactor.crypto_file.CryptoFileSigningInteractor
import idpoint.impl_interactor.crypto_file.CryptoFileXMLSigningInteractor

/**
 * Decrypting and signing both take report in addition to crypto, error and run.
 */
fun InfrastructureManagers.makeCryptoFileDecrypting()
    : CryptoFileDecrypting
{
    return CryptoFileDecryptingInteractor(
        crypto = crypto,
        error = error,
        report = report,
        run = run)
}

fun InfrastructureManagers.makeCryptoFileSigning()
    : CryptoFileSigning
{
    return CryptoFileSigningInteractor(
        crypto = crypto,
        error = error,
        report = report,
        run = run)
}

/**
 * XML signing is the only file interactor here that gets the file manager, and it is not given
 * report.
 */
fun InfrastructureManagers.makeCryptoFileXMLSigning()
    : CryptoFileXMLSigning
{
    return CryptoFileXMLSigningInteractor(
        crypto = crypto,
        error = error,
        file = file,
        run = run)
}
