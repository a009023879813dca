/*
 * Gives a text view the look of a certificate field value: end ellipsis, start-top gravity, medium
 * Material text, the theme text colour and metric-based padding.
 */
@file:JvmName("CertificateFieldViewKt")

package idpoint.impl_window.window.certificate.certificateview

import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.textColor
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.helper.setPadding

internal fun AppCompatTextView.setupCertificateFieldValueAppearance() {
    ellipsize = TextUtils.TruncateAt.END
    gravity = Gravity.START.or(Gravity.TOP)
    setTextAppearance(android.R.style.TextAppearance_Material_Medium)
    setTextColor(context.textColor())
    // Needs a SceneContext; the padding matches CertificateFieldView's own, 12×8 dp or 16×12 dp.
    setPadding(context.dpToPx(when ((context as SceneContext).metric) {
        Metric.NORMAL -> DPSize(12f, 8f)
        Metric.WIDE -> DPSize(16f, 12f)
    }))
}
