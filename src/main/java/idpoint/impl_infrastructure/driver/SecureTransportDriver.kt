/*
 * A transport driver that acts both as a plain HTTP client and as a secure HTTP client typed by
 * IDPointCertificate.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain.idpoint.IDPointCertificate
import iit.trustlib.web.HTTPClient
import iit.trustlib.web.HTTPSecureClient

interface SecureTransportDriver :
	TransportDriver,
	HTTPClient,
	HTTPSecureClient<IDPointCertificate>
