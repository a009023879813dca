/*
 * A transport driver that is also an HTTP file secure client typed by IDPointCertificate.
 */
package idpoint.impl_infrastructure.driver

import idpoint.domain.idpoint.IDPointCertificate
import iit.trustlib.web.HTTPFileSecureClient

interface FileSecureTransportDriver :
	TransportDriver,
	HTTPFileSecureClient<IDPointCertificate>
