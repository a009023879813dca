package idpoint.domain_presentation.common

/**
 * The addresses for connection to the backend servers
 */
data class BackendServerAddress(
    val tls1: String,
    val tls2: String,
    val tlsgw: String,
    val wss: String,
    val edo: String
)
