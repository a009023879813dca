/*
 * Stores IDPointCertificateFields in one Room column as JSON. toJson maps each non-null property
 * to a key with the same name, and fromJson reads those keys back. Both key lists must stay in
 * step with the certificate class.
 */
package idpoint.datasource_storage.database.binding

import androidx.room.TypeConverter
import idpoint.domain.idpoint.IDPointCertificateFields
import iit.trustlib.helper.decodeFromJson
import iit.trustlib.helper.encodeToJson

internal class CertificateConverter {

    /**
     * Every value is read with a safe cast, so a key whose decoded type is not exactly the
     * expected one becomes null instead of throwing. For example, if version decodes as some
     * numeric class other than Int, it reads back as null.
     */
    @TypeConverter fun fromJson(value: String?): IDPointCertificateFields? = (value?.decodeFromJson() as? Map<*, *>)?.let {
        IDPointCertificateFields(
            version = it["version"] as? Int,
            serial = it["serial"] as? String,
            subject = @Suppress("unchecked_cast") (it["subject"] as? Map<String, String>),
            validityPeriodNotBefore = it["validityPeriodNotBefore"] as? Long,
            validityPeriodNotAfter = it["validityPeriodNotAfter"] as? Long,
            publicKey = it["publicKey"] as? String,
            keyUsage = @Suppress("unchecked_cast") (it["keyUsage"] as? List<String>),
            enhancedKeyUsage = @Suppress("unchecked_cast") (it["enhancedKeyUsage"] as? List<String>),
            issuer = @Suppress("unchecked_cast") (it["issuer"] as? Map<String, String>),
            signatureAlgorithm = it["signatureAlgorithm"] as? String,
            privateKeyFrom = it["privateKeyFrom"] as? Long,
            privateKeyTo = it["privateKeyTo"] as? Long
        ) // постоянно следить за определением класса
    }

    @TypeConverter fun toJson(certificate: IDPointCertificateFields?): String? = certificate?.let {
        val map = mutableMapOf<String, Any>()

        // Absent properties are left out of the map, so they come back as null after a round trip.
        it.version?.let { value -> map["version"] = value }
        it.serial?.let { value -> map["serial"] = value }
        it.subject?.let { value -> map["subject"] = value }
        it.validityPeriodNotBefore?.let { value -> map["validityPeriodNotBefore"] = value }
        it.validityPeriodNotAfter?.let { value -> map["validityPeriodNotAfter"] = value }
        it.publicKey?.let { value -> map["publicKey"] = value }
        it.keyUsage?.let { value -> map["keyUsage"] = value }
        it.enhancedKeyUsage?.let { value -> map["enhancedKeyUsage"] = value }
        it.issuer?.let { value -> map["issuer"] = value }
        it.signatureAlgorithm?.let { value -> map["signatureAlgorithm"] = value }
        it.privateKeyFrom?.let { value -> map["privateKeyFrom"] = value }
        it.privateKeyTo?.let { value -> map["privateKeyTo"] = value }
        // постоянно следить за определением класса

        map.encodeToJson()
    }
}
