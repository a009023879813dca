/*
 * Turns optional failure details into the view's error: null gives one generic explanatory title
 * and no bullets, while a list, even an empty one, gives a short title ending in a colon plus one
 * bullet per entry.
 */
@file:JvmName("CertificateRequestErrorStepViewKt")

package idpoint.impl_window.window.certificate_request.stepview

import idpoint.impl_window.common.common.T

internal fun CertificateRequestErrorStepView.setCertificateRequestError(data: List<String>?) {
    error = if (data == null) {
        CertificateRequestErrorStepView.ErrorDescription(T("Не удалось выпустить сертификат. Возможно, указаны неверные данные, или сертификат с такими данными уже выпущен."))
    } else {
        CertificateRequestErrorStepView.ErrorDescription(T("Не удалось выпустить сертификат:"), data)
    }
}
