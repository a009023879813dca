package idpoint.domain.idpoint
