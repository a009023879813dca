/*
 * Wraps one trusted certificate file as a presentation entry. A CryptoCertificateReading built
 * from the file reports the parsed fields, which are cached and then announced through
 * certificateChangedHandler. Name, description, field groups and navigation are all derived from
 * the cached fields. Before the first report, they fall back to null, an empty list or a
 * description built from null. Equality and hash code depend only on the fields.
 */
package idpoint.impl_collaboration.trusted_certificates

import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateReading
import idpoint.domain_presentation.common.CertificateFieldsGroup
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.common.RoleWithTitle
import idpoint.domain_presentation.common.Sticker
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.domain_presentation.entity.TrustedCertificatePresentation

import iit.trustlib.kotlin.ResourceAccess

class TrustedCertificateSource(certificateFile: ResourceAccess, cryptoCertificateReadingCtor: (ResourceAccess) -> CryptoCertificateReading, val presentator: Presentator): TrustedCertificatePresentation, AutoCloseable {
    // interactors
    private val certificateReading: CryptoCertificateReading
    // data
    var certificateChangedHandler: (() -> Unit)? = null
    private var certificateFields: IDPointCertificateFields? = null
    private var readableDescription: RoleWithTitle? = null

    init {
        certificateReading = cryptoCertificateReadingCtor(certificateFile)
        // A report that arrives before an owner assigns certificateChangedHandler still updates
        // the fields, but nobody is notified.
        certificateReading.readCertificate { fields ->
            certificateFields = fields
            // Drop the cached description so the next readableCertificateInfo read rebuilds it from
            // the new fields.
            readableDescription = null
            certificateChangedHandler?.invoke()
        }
    }

    /**
     * The status is fixed: it is always a disabled sticker with an empty title.
     */
    override val readableStatus = StickerWithTitle(Sticker.DISABLE, "")

    override fun close() {
        certificateReading.close()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrustedCertificateSource) return false
        // Two distinct sources whose fields are both unread compare unequal. hashCode gives 0 for
        // both of them, which is still consistent.
        return certificateFields?.equals(other.certificateFields) ?: false
    }

    override fun hashCode(): Int {
        return certificateFields?.hashCode() ?: 0
    }

    /**
     * The common name is read from the subject map under the key "CN". It is null when the fields
     * are unread or the map has no such entry.
     */
    override val readableCertificateName get() = certificateFields?.subject?.get("CN")

    override val readableCertificateGroup get() = ""

    override val readableCertificateInfo: RoleWithTitle get() {
        if (readableDescription == null)
            // The description is rebuilt on the first read after each change, and this also
            // happens while the fields are still null.
            readableDescription = presentator.trustedCertificateDescription(certificateFields)
        return readableDescription!!
    }

    override val readableFields: List<CertificateFieldsGroup> get() = certificateFields?.let { certificate ->
        presentator.certificateFields(certificate, role = null)
    } ?: emptyList()

    /**
     * Navigation to the root certificates is offered only after fields have been read.
     */
    override val navigation: Entity? get() =
        if (certificateFields == null)
            null
        else
            Entity.RootCertificates
}
