package idpoint.impl_common.helper

import idpoint.domain_interactor.repository.InfrastructureRepository
import iit.trustlib.helper.getChild
import java.io.File

/**
 * Directory for the token copy for password recovery.
 */
val InfrastructureRepository.recoveryPasswordTokenCopyDirectory: File
    get() = recoveryPasswordDirectory.getChild(cryptoStorageDirectory.name)

/**
 * File that contains the candidate value of a password recovery token hash.
 */
val InfrastructureRepository.recoveryPasswordCandidateHashFile: File
    get() = recoveryPasswordDirectory.getChild("candidate_hash")
