/*
 * Downloads certificate data and wraps each result in a GosQrCertResponse tagged with its type.
 * CRLs and CA issuers come from X509Utils for a given certificate, and the path each is paired
 * with becomes its id. Public certificates are read from a JSON endpoint whose URL is built from
 * epguUrl.
 */
package ru.welsatec.certsmanager.data.source

import java.net.URL
import java.io.InputStreamReader
import java.security.cert.X509CRL
import java.security.cert.X509Certificate
import org.json.JSONObject
import ru.welsatec.certsmanager.data.GosQrCertType
import ru.welsatec.certsmanager.utils.X509Utils
import ru.welsatec.container.logger.ContainerLogger

class GosQrCertsNetworkDataSourceImpl(
    private val epguUrl: String
): GosQrCertsNetworkDataSource {

    companion object {

        private const val PC_URL = "api/gosdocsService/v6/public/certs"

        private const val PC_KEY_ID = "pki"
        private const val PC_KEY_DATA = "crt"
        private const val PC_ALG_TYPE = "gost3410"
    }

    override suspend fun fetchCRLs(
        name: String, publicCert: X509Certificate
    ): List<GosQrCertResponse<X509CRL>> =
        X509Utils.fetchCRLs(publicCert).map { (path, crl) ->
            GosQrCertResponse(path, GosQrCertType.CRL, crl)
        }

    override suspend fun fetchCaIssuers(
        name: String, publicCert: X509Certificate
    ): List<GosQrCertResponse<X509Certificate>> =
        X509Utils.fetchCaIssuers(publicCert).map { (path, caIssuer) ->
            GosQrCertResponse(path, GosQrCertType.CaIssuer, caIssuer)
        }

    override suspend fun fetchPublicCerts(): List<GosQrCertResponse<X509Certificate>> {
        // The base is concatenated as-is, so epguUrl must end with a slash for the path to join
        // correctly.
        val url = epguUrl + PC_URL
        // use closes the stream even when parsing or decoding throws, and the exception still
        // reaches the caller.
        return URL(url).openStream().use { stream ->
            val certDataList = InputStreamReader(stream).readText()
                .let {
                    // Expects an object holding a gost3410 array of entries with pki and crt
                    // fields. If the key is missing or is not an array, the result is an empty
                    // list, and a missing field becomes an empty string.
                    JSONObject(it)
                        .optJsonObjects(PC_ALG_TYPE)
                        ?.map { objPC ->
                            objPC.optString(PC_KEY_ID) to objPC.optString(PC_KEY_DATA)
                        } ?: emptyList()
                }
            certDataList.map {
                ContainerLogger.d(
                    "public-certs",
                    "cert[${PC_ALG_TYPE}:${it.first}] "+it.second
                )

                // Both pki and crt must be Base64 text; the id is the decoded UTF-8 string.
                val id = it.first.decodeBase64().toString(Charsets.UTF_8)
                GosQrCertResponse(
                    id, GosQrCertType.PublicCert,
                    X509Utils.generateCertificate(it.second.decodeBase64())
                )
            }
        }
    }
}
