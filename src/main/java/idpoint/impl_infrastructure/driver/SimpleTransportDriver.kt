/*
 * A transport driver that is also a plain HTTP client.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.web.HTTPClient

interface SimpleTransportDriver :
	TransportDriver,
	HTTPClient
