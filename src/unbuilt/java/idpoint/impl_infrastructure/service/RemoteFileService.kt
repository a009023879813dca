package idpoint.impl_infrastructure.service

import iit.trustlib.helper.md5

/**
 * Same digest as RemoteFileImpl.hashValue, so hashes for the same path match.
 */
internal val String.filePathHash:String get() = md5
