/*
 * Presents an entity whose user-guide list reaches callers through a nullable observer that may
 * receive null.
 */
package idpoint.domain_usecase.about

import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain_presentation.common.EntityPresenter

interface About: EntityPresenter
{
    var userGuidesObserver: ((list: List<IDPointGuide>?) -> Unit)?
}
