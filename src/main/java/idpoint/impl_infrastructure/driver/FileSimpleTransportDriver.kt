/*
 * A transport driver that is also a plain HTTP file client, with no certificate typing.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.web.HTTPFileClient

interface FileSimpleTransportDriver :
	TransportDriver,
	HTTPFileClient
