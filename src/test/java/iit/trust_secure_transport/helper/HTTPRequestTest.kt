package iit.trust_secure_transport.helper

import iit.trustlib.web.HTTPInput
import iit.trustssl.connect.http.HTTPRequest
import org.junit.Assert.assertEquals
import org.junit.Test

class HTTPRequestTest {

    @Test
    fun urlWithoutSchemeKeepsTheWholeHost() {
        val (address, message) = HTTPInput("GET", "host.example:8080/path?q=1", emptyMap()).requestAddressAndMessage

        assertEquals(HTTPRequest.Address("host.example", "8080"), address)
        assertEquals("/path?q=1", message.header.line.uri)
    }

    @Test
    fun urlWithoutPathAsksForTheRoot() {
        val (address, message) = HTTPInput("GET", "https://host.example", emptyMap()).requestAddressAndMessage

        assertEquals(HTTPRequest.Address("host.example", "443"), address)
        assertEquals("/", message.header.line.uri)
    }

    @Test
    fun queryRightAfterTheHostStaysInTheTarget() {
        val (address, message) = HTTPInput("GET", "https://host.example?q=1", emptyMap()).requestAddressAndMessage

        assertEquals(HTTPRequest.Address("host.example", "443"), address)
        assertEquals("/?q=1", message.header.line.uri)
    }
}
