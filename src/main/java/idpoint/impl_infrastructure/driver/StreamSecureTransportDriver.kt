/*
 * A transport driver that is also a secure web-socket client typed by IDPointCertificate, the kind
 * the authentication factory takes.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain.idpoint.IDPointCertificate
import iit.trustlib.web.WebSocketSecureClient

interface StreamSecureTransportDriver :
	TransportDriver,
	WebSocketSecureClient<IDPointCertificate>
