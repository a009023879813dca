/*
 * Turns an HTTPInput into a target address and an HTTP/1.1 request message, and turns a response
 * message back into an HTTPOutput. Three builders cover a buffered request, a download and an
 * upload of a file slice. Each one splits the URL with getHostAndPortAndPathWithQuery, flattens
 * the header map with toHeaderMutableList and appends a Host header of host:port. The caller sends
 * the message to the address and converts the reply with toOutput.
 */
package iit.trust_secure_transport.helper

import iit.trustlib.helper.getHttpHeaderContentRangeOrNull
import iit.trustlib.helper.httpHeaderRangeBytes
import iit.trustlib.helper.breakIntoSubstrings
import iit.trustlib.helper.getDefaultPortForScheme
import iit.trustlib.web.HTTPInput
import iit.trustlib.web.HTTPOutput
import iit.trustssl.connect.http.HTTP
import iit.trustssl.connect.http.HTTPRequest
import iit.trustssl.connect.http.headerContentLength
import java.io.File

val HTTPInput.requestAddressAndMessage:Pair<HTTPRequest.Address,HTTP.RequestMessage>
    get() {
    val (host,port,path) = getHostAndPortAndPathWithQuery(this.url)
    val headers = this.headers.toHeaderMutableList()
    headers.add(HTTP.Header("Host", "$host:$port"))
    // When data is present, any Content-Length from the input is dropped and one matching the data
    // size is added, so a 12-byte body carries Content-Length 12. With no data the body is null.
    val body = this.data?.let{data ->
        headers.removeAll { it.field == "Content-Length" }
        headers.add(HTTP.headerContentLength(data.size))
        HTTP.RequestBody.Buffer(data)
    }
    return Pair(
        HTTPRequest.Address(host,port),
        HTTP.RequestMessage(
            header = HTTP.RequestHeader(
                line = HTTP.RequestLine(
                    method = this.method,
                    uri = path,
                    version = "HTTP/1.1"
                ),
                headers = headers.toList()
            ),
            body = body
        )
    )
}

val HTTPInput.downloadAddressAndMessage:Triple<HTTPRequest.Address,HTTP.RequestMessage,Int>
    get() {
    val (host,port,path) = getHostAndPortAndPathWithQuery(this.url)
    return Triple(
        first = HTTPRequest.Address(host,port),
        second = HTTP.RequestMessage(
            header = HTTP.RequestHeader(
                line = HTTP.RequestLine(
                    method = this.method,
                    uri = path,
                    version = "HTTP/1.1"
                ),
                headers = this.headers.toHeaderMutableList().apply {
                    add(HTTP.Header("Host", "$host:$port"))
                }.toList()
            )
        ),
        third = this.headers.httpHeaderRangeBytes?.firstOrNull()?.first ?: 0
    )
}

fun HTTPInput.uploadAddressAndMessage(file:File):Pair<HTTPRequest.Address,HTTP.RequestMessage>{
    val (host,port,path) = getHostAndPortAndPathWithQuery(this.url)
    val inputFileSize:Int = file.length().toInt()
    val range = this.headers.getHttpHeaderContentRangeOrNull()
    val firstRange = range?.ranges?.firstOrNull()
    val contentRangeStartIndex = firstRange?.first ?: 0
    // This is the exclusive end: the first range's end plus one, else the size given in the
    // header, else the file length. It is then capped at the file length. Example: range 100-199
    // on a 150-byte file gives end 200, capped to 150, so Content-Length is 50 and the body sends
    // bytes 100 until 150.
    val contentRangeEndIndexPlusOne:Int = firstRange?.second?.let{ it + 1 } ?: range?.size  ?: inputFileSize
    val endPointMin:Int = minOf(contentRangeEndIndexPlusOne , inputFileSize)
    return Pair(
        HTTPRequest.Address(host,port),
        HTTP.RequestMessage(
            header = HTTP.RequestHeader(
                line = HTTP.RequestLine(
                    method = this.method,
                    uri = path,
                    version = "HTTP/1.1"
                ),
                headers = this.headers.toHeaderMutableList().apply {
                    add(HTTP.Header("Host", "$host:$port"))
                    add(HTTP.headerContentLength(endPointMin - contentRangeStartIndex))
                }.toList()
            ),
            body = HTTP.RequestBody.SourceFile(file = file,range = contentRangeStartIndex until endPointMin)
        )
    )
}
fun HTTP.ResponseMessage.toOutput(): HTTPOutput {
    val headers = LinkedHashMap<String, MutableList<String>>()

    for (header in this.header.headers) {
        // Repeated fields are grouped into one list, in first-seen order.
        headers.getOrPut(header.field) { mutableListOf() }.add(header.value)
    }

    // Only a Buffer body is passed on; any other body kind yields null data.
    val body:ByteArray? = (this.body as? HTTP.ResponseBody.Buffer)?.bytes

    return HTTPOutput(
        statusCode = this.header.line.code,
        headers = headers.toMap(),
        data = body
    )

}


private fun getHostAndPortAndPathWithQuery(url: String):Triple<String,String,String>{
    val schemeIndex = url.indexOf("://");
    val schemeEnd:Int
    val pathIndex:Int
    if(schemeIndex < 0){
        schemeEnd = 0
        pathIndex = url.indexOfAny(charArrayOf('/', '?'))
    }else{
        schemeEnd = schemeIndex
        // The search starts after "://" so its slashes are not taken as the start of the path.
        pathIndex = url.indexOfAny(charArrayOf('/', '?'),schemeIndex + 3)
    }
    val pathEnd = if(pathIndex < 0){
        url.length
    }else{
        pathIndex
    }
    val scheme = url.substring(0,schemeEnd)
    val hostAndPort = url.substring(if(schemeIndex < 0) 0 else schemeEnd + 3,pathEnd)
    // Path includes any query string. A slash is put in front when none follows the host, so a
    // bare host asks for "/".
    val path = url.substring(pathEnd).let { if (it.startsWith('/')) it else "/$it" }
    val (host,portStr) = hostAndPort.breakIntoSubstrings (':')
    val port: String = portStr.ifEmpty { String.getDefaultPortForScheme(scheme)?.toString() ?: "" }
    return Triple(host,port,path)
}

private fun Map<String, List<String>>.toHeaderMutableList():MutableList<HTTP.Header>{
    val header = mutableListOf<HTTP.Header>()
    // Each value becomes its own Header, so a field with two values yields two headers.
    for((field,values) in this){
        for(value in values){
            header.add(HTTP.Header(field,value))
        }
    }
    return header
}
