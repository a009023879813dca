/*
 * Calling a RequestManager with no arguments returns its requests gateway.
 */
package idpoint.domain_manager

import idpoint.domain_gateway.request.RequestGateway

operator fun RequestManager.invoke(): RequestGateway = requests
