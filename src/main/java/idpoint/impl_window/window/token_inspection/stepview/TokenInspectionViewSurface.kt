/*
 * Makes the measured size at least as large as a TokenInspectionReadyStepView holding the ready
 * text, hash title and placeholder hash value. super.onMeasure runs first, and then the step view
 * is measured with the same specs. Each dimension is raised to the larger of the two only when
 * either falls short.
 */
package idpoint.impl_window.window.token_inspection.stepview

import android.content.Context
import idpoint.impl_window.common.common.T
import iit.trustx.view.ViewSurface
import kotlin.math.max

internal class TokenInspectionViewSurface(context : Context) : ViewSurface(context) {

	companion object {
		val readyInfo = T("Проверка успешно выполнена")
		val hashTitle = T("Контрольная сумма приложения\n(алгоритм ГОСТ Р 34.11-2012):")
	}

	// Off-screen step view used only to size the surface for its largest content
	private val measureSurfaceView = TokenInspectionReadyStepView(context).apply {
		info = readyInfo
		hashTitle = TokenInspectionViewSurface.hashTitle
		hashValue = getBundleHashRepresentationPlaceholder()
	}

	override fun onMeasure(widthMeasureSpec : Int, heightMeasureSpec : Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		measureSurfaceView.measure(widthMeasureSpec, heightMeasureSpec)

		// The width and height are compared separately, so a larger dimension from super is kept.
		if ((measuredWidth < measureSurfaceView.measuredWidth) || (measuredHeight < measureSurfaceView.measuredHeight)) {
			setMeasuredDimension(max(measuredWidth, measureSurfaceView.measuredWidth), max(measuredHeight, measureSurfaceView.measuredHeight))
		}
	}
}
