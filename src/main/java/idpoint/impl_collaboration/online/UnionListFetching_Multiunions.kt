/*
 * Adds a check that reports whether more than one union exists, and a factory that sets a
 * UnionListFetching to load two unions, store results ephemerally and handle errors silently.
 */
package idpoint.impl_collaboration.online

import idpoint.domain_interactor.workflows.UnionListFetching

fun UnionListFetching.checkMultiunions(completion: (Boolean?) -> Unit) {
  fetchUnionList { unionList ->
    if (unionList == null) {
      completion(null)
    } else {
      completion(unionList.size > 1)
    }
  }
}

fun makeMultiunionsChecking(unionListFetchingCtor: () -> UnionListFetching): UnionListFetching {
  val unionListFetching = unionListFetchingCtor()
  unionListFetching.numberOfUnionsForLoad = 2
  unionListFetching.isEphemeralResultStoring = true
  unionListFetching.isSilentErrorHandling = true
  return unionListFetching
}
