/*
 * Enumerates document kinds plus a NONE constant; the companion groups six of those kinds into a
 * list used for membership checks.
 */
package ru.ixberix.migrant.data.profile.model

enum class DocumentType {
    PERSONAL, RF_PASSPORT, FID_DOC, RSDNC_PERMIT, RFG_CERT, CERT_REG_IMM, SNILS,
    /*'ИНН'*/INN, MDCL_PLCY, RF_DRIVING_LICENSE, VEHICLE_CERT, FRGN_PASS,
    MARRIED_CERT, DIVORCE_CERT, MLTR_ID, BRTH_CERT, RF_BRTH_CERT, OLD_BRTH_CERT,
    FID_BRTH_CERT, NAME_CHANGE_CERT, NONE;

    companion object {

        val dulTypes = listOf(
            RF_PASSPORT, FRGN_PASS, FID_DOC, CERT_REG_IMM, RSDNC_PERMIT, RFG_CERT
        )

        /**
         * Scans the six-element list, so NONE, INN and any other unlisted type return false.
         */
        fun isDulDocument(documentType: DocumentType) = dulTypes.contains(documentType)

    }
}
