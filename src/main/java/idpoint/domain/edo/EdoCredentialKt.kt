package idpoint.domain.edo
