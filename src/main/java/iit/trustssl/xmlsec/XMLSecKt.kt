/*
 * Native entry points behind XMLSec.initialize and finalize, resolved from the loaded xmlsec
 * library.
 */
package iit.trustssl.xmlsec

internal external fun IXS_Initialize()
internal external fun IXS_Finalize()
