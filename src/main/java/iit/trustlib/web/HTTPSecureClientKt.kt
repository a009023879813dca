/*
 * Lets an HTTPSecureClient be called like a function, passing every argument unchanged to
 * transfer; Java callers see it through this named class.
 */
@file:JvmName("HTTPSecureClientKt")

package iit.trustlib.web

import iit.trustlib.kotlin.Result

operator fun <Credentials> HTTPSecureClient<Credentials>.invoke(
    input: HTTPInput,
    credentials: Credentials? = null,
    completion: (Result<HTTPOutput, out HTTPError>) -> Unit
): AutoCloseable {
    return transfer(input, credentials, completion)
}
