package iit.trustssl.connect.http

public val HTTPRequestResult.messageOrNull: HTTP.ResponseMessage? get() = when (this) {
    is HTTPRequestResult.Message -> message
    is HTTPRequestResult.Failure -> null
}

public val HTTPRequestResult.errorOrNull: HTTPRequestError? get() =when (this) {
    is HTTPRequestResult.Message -> null
    is HTTPRequestResult.Failure -> error
}
