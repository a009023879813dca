/*
 * Checks how an HTTP input splits its URL into host, port and request target, and that cancelling
 * a request in flight closes its socket. The cancel test runs the request on a single-thread
 * executor against a loopback server. It reads the socket's file descriptor by reflection and
 * compares what /proc/self/fd names for it before and after the cancel.
 */
package iit.trust_secure_transport.helper

import iit.trustlib.web.HTTPInput
import iit.trustssl.connect.Socket
import iit.trustssl.connect.http.HTTPRequest
import iit.trustssl.connect.http.HTTPRequestImpl
import iit.trustssl.connect.http.SerialQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Paths
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class HTTPRequestTest {

    @Test
    fun urlWithoutSchemeKeepsTheWholeHost() {
        val (address, message) = HTTPInput("GET", "host.example:8080/path?q=1", emptyMap()).requestAddressAndMessage

        // Without a scheme, the port after the colon stays with the host and is not read as a
        // scheme.
        assertEquals(HTTPRequest.Address("host.example", "8080"), address)
        assertEquals("/path?q=1", message.header.line.uri)
    }

    @Test
    fun urlWithoutPathAsksForTheRoot() {
        val (address, message) = HTTPInput("GET", "https://host.example", emptyMap()).requestAddressAndMessage

        // The https scheme gives port 443 when none is written, and an empty path becomes the
        // root.
        assertEquals(HTTPRequest.Address("host.example", "443"), address)
        assertEquals("/", message.header.line.uri)
    }

    @Test
    fun queryRightAfterTheHostStaysInTheTarget() {
        val (address, message) = HTTPInput("GET", "https://host.example?q=1", emptyMap()).requestAddressAndMessage

        assertEquals(HTTPRequest.Address("host.example", "443"), address)
        // A slash is put in front of a query that directly follows the host.
        assertEquals("/?q=1", message.header.line.uri)
    }

    @Test
    fun cancelOfAnActiveRequestClosesItsSocket() {
        // Port 0 lets the system choose a free port; a backlog of one suffices for the single
        // connection.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val executor = Executors.newSingleThreadExecutor()
            val canceled = CountDownLatch(1)
            val (address, message) = HTTPInput("GET", "http://127.0.0.1:${server.localPort}/", emptyMap()).requestAddressAndMessage
            val request = HTTPRequestImpl(
                queue = object : SerialQueue { override fun schedule(action: () -> Unit) = executor.execute(action) },
                message = message,
                completion = { canceled.countDown() }
            )
            request.performConnect(address, null) { _, completion -> true.completion(); null }

            server.accept().use { peer ->
                // The request has been sent, so the client now waits for the answer.
                peer.getInputStream().read()
                // Reads the request's private socket and then that socket's descriptor number; the
                // /proc link used next exists only on Linux.
                val socket = HTTPRequestImpl::class.java.getDeclaredField("socket").apply { isAccessible = true }.get(request)
                val fd = Socket::class.java.getDeclaredField("socket").apply { isAccessible = true }.getInt(socket)
                val connection = Files.readSymbolicLink(Paths.get("/proc/self/fd/$fd"))

                request.cancelConnect()

                // The completion is expected to run on cancel, within ten seconds.
                assertTrue(canceled.await(10, TimeUnit.SECONDS))
                // After the cancel the descriptor must be gone, so the lookup fails and gives
                // null, or be reused for another file. Either way its link differs from the
                // connection's.
                assertNotEquals(connection, runCatching { Files.readSymbolicLink(Paths.get("/proc/self/fd/$fd")) }.getOrNull())
            }
            executor.shutdown()
        }
    }
}
