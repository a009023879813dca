/*
 * Changes the sign item's checkbox text to a hypertext that links to the signing rules, and opens
 * the SIGNING guide in GuideBrowsingFragment when that link is tapped. Everything else comes from
 * DocumentsForSigningView.
 */
package idpoint.impl_window.common.view.documents_signing

import android.content.Context
import idpoint.domain.idpoint.IDPointGuideIdentifier
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.presentation.readableDescription
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.window.guide_browsing.GuideBrowsingFragment
import iit.trustx.helper.toHypertext

class DocumentsForUnqualifiedSigningView(context: Context) : DocumentsForSigningView(context) {

    init {
        signItem.lockerAnnotation.value = T("Подтверждаю ознакомление с документами и соглашаюсь <a href=\"signing_agreement\">с правилами использования УНЭП ФЛ</a>").toHypertext()
        signItem.lockerAnnotationHandler = { presentSigningAgreement() }
    }

    /**
     * Returns null when there is no hierarchy controller, and in that case nothing is shown.
     */
    private fun presentSigningAgreement(): Unit? {
        val description = IDPointGuideIdentifier.SIGNING.readableDescription

        val fragment = GuideBrowsingFragment.build(
            IDPointGuideIdentifier.SIGNING.value,
            description,
        )

        return getHierarchyController()?.pushToHierachy(fragment, true)
    }
}
