/*
 * Builds a welcome screen for a bootstrap step: an app logo, a title, an info text, a button and
 * an optional small annotation, all centred horizontally. The init block picks texts by the
 * environment's user interface mechanics and wires the button to doneHandler. onMeasure sizes
 * children bottom-up against the remaining height and decides whether the logo fits. onLayout pins
 * the annotation to the bottom and vertically centres the rest in the space above it. The spacing
 * unit comes from the scene metric in both passes, in pixels when measuring and in dp when laying
 * out.
 */
package idpoint.impl_window.window.bootstrap.stepview

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.setAppLogoImage
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.widget.Button
import iit.trustx.common.NavigationBarAppearance
import iit.trustx.common.NavigationBarOwner
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setPadding
import iit.trustx.view.FragmentViewGroup

/**
 * The context must be a SceneContext, and its application context must be a
 * PresentationContextHost. Otherwise the casts in init, onMeasure and onLayout throw
 * ClassCastException.
 */
class BootstrapWelcomeStepView(context: Context): FragmentViewGroup(context), NavigationBarOwner {
  private val logoView = AppCompatImageView(context).apply {
    setAppLogoImage()
  }
  private val titleView = TextView(context).apply {
    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL or Gravity.CLIP_VERTICAL
    ellipsize = TextUtils.TruncateAt.END
    setTextAppearance(android.R.style.TextAppearance_Material_Headline)
    setTextColor(context.textColor())
  }
  private val infoView = TextView(context).apply {
    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL or Gravity.CLIP_VERTICAL
    ellipsize = TextUtils.TruncateAt.END
    setTextAppearance(android.R.style.TextAppearance_Material_Medium)
    setTextColor(context.textColor(TextColor.SLAVE))
  }

  /**
   * The annotation is the only child that can be GONE, and only the FNS branch keeps it visible.
   */
  private val annotationView = TextView(context).apply {
    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL or Gravity.CLIP_VERTICAL
    ellipsize = TextUtils.TruncateAt.END
    setTextAppearance(android.R.style.TextAppearance_Material_Small)
    setTextColor(context.textColor(TextColor.SLAVE))
  }
  /**
   * This default title is replaced in the EMBEDDED branch below.
   */
  private val button = Button(context).apply {
    title = T("Продолжить")
  }

  /**
   * The five children have no layout params. Their positions come only from onMeasure and
   * onLayout, so the order of addView affects only drawing order.
   */
  init {
    addView(logoView)
    addView(titleView)
    addView(infoView)
    addView(button)
    addView(annotationView)
    // padding
    val padding = when ((context as SceneContext).metric) {
      Metric.NORMAL -> DPSize(16f, 14f)
      Metric.WIDE -> DPSize(22f, 20f)
    }.let { context.dpToPx(it) }
    this.setPadding(padding)
    // Clicks do nothing until doneHandler is assigned.
    button.setOnClickListener {
      doneHandler?.invoke()
    }
    // text setup
    val userInterfaceMechanics = (context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics
    // FNS keeps the annotation and inserts the environment's application name into the title.
    // EMBEDDED renames the button and hides the annotation. Any other value inserts the
    // application name into a shorter title and hides the annotation.
    when (userInterfaceMechanics) {
      UserInterfaceMechanics.FNS -> {
        titleView.text = T("Регистрация в приложении %s").format((context.applicationContext as PresentationContextHost).presentationContext.kit.environment.applicationName)
        infoView.text = T("Для регистрации в приложении необходимо авторизоваться с помощью вашей подтвержденной учетной записи Госуслуг. Далее мы направим СМС с кодом активации на номер, привязанный к вашей учетной записи на Госуслугах.")
        annotationView.text = T("Продолжая, вы даёте согласие на получение СМС с\u00A0кодом активации")
      }
      UserInterfaceMechanics.EMBEDDED -> {
        titleView.text = T("Регистрация в «Госключе»")
        infoView.text = T("Чтобы начать подписывать документы, введите код активации из смс и выпустите сертификат УНЭП")
        button.title = T("Начать")
        annotationView.visibility = View.GONE
      }
      else -> {
        titleView.text = T("Регистрация в %s").format((context.applicationContext as PresentationContextHost).presentationContext.kit.environment.applicationName)
        infoView.text = T("Для регистрации в приложении необходимо авторизоваться с помощью Госуслуг. Далее мы направим СМС с кодом активации на номер, привязанный к вашей учётной записи.")
        annotationView.visibility = View.GONE
      }
    }
  }

  /**
   * Setting title or info overwrites the text chosen in init. A null value clears the text view.
   */
  var title: String?
    get() = titleView.text?.toString()
    set(value) {
      titleView.text = value
    }

  var info: String?
    get() = infoView.text?.toString()
    set(value) {
      infoView.text = value
    }

  /**
   * The button's click listener reads this on each click, so it can be replaced at any time.
   */
  var doneHandler: (() -> Unit)? = null

  override val navigationBarAppearance: NavigationBarAppearance
    get() = NavigationBarAppearance.NONE

  /**
   * Children are measured from the bottom of the screen upward. Each child gets AT_MOST the width
   * inside padding and whatever height earlier children left.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    var measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
    var measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
    val maxWidth = maxOf(measuredWidth - (paddingLeft + paddingRight), 0)
    val maxHeight = maxOf(measuredHeight - (paddingTop + paddingBottom), 0)
    // spacing
    val p = when ((context as SceneContext).metric) {
      Metric.NORMAL -> DPSize(16f, 14f)
      Metric.WIDE -> DPSize(22f, 20f)
    }.let { context.dpToPx(it) }
    // Here p is in pixels. For example, with NORMAL metric at density 2, p.height is 28, m2 is 56
    // and m4 is 112.
    val m2 = (2 * p.height)
    val m4 = (4 * p.height)
    // measurements
    var totalHeight = maxHeight
    // The annotation is measured even when GONE, but its height is subtracted only when it is
    // shown.
    annotationView.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.AT_MOST))
    if (annotationView.visibility != View.GONE) {
      totalHeight -= annotationView.measuredHeight + m2
    }
    button.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.AT_MOST))
    totalHeight -= button.measuredHeight + m2
    titleView.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.AT_MOST))
    totalHeight -= titleView.measuredHeight + p.height
    infoView.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.AT_MOST))
    totalHeight -= infoView.measuredHeight
    // The logo's visibility is decided here, not in init. Worked example at 2x with maxHeight
    // 1000: annotation 40 leaves 904, button 96 leaves 752, title 60 leaves 664, info 200 leaves
    // 464. A logo of 200 needs 312, so it stays VISIBLE. INVISIBLE keeps the logo in layout while
    // hidden.
    logoView.visibility = if (totalHeight >= logoView.measuredHeight + m4) View.VISIBLE else View.INVISIBLE

    // The reported size is rebuilt from the children plus spacing: the width of the widest counted
    // child, and the sum of the heights with the same gaps that are subtracted above.
    measuredHeight = 0
    measuredWidth = 0
    if (annotationView.visibility != View.GONE) {
      measuredHeight = annotationView.measuredHeight + m2
      measuredWidth = annotationView.measuredWidth
    }
    if (measuredWidth < infoView.measuredWidth) {
      measuredWidth = infoView.measuredWidth
    }
    if (measuredWidth < titleView.measuredWidth) {
      measuredWidth = titleView.measuredWidth
    }
    measuredHeight += titleView.measuredHeight + p.height + infoView.measuredHeight
    if (measuredWidth < button.measuredWidth) {
      measuredWidth = button.measuredWidth
    }
    measuredHeight += button.measuredHeight + m2
    if (logoView.visibility != View.INVISIBLE) {
      measuredHeight += logoView.measuredHeight + m4
      if (measuredWidth < logoView.measuredWidth) {
        measuredWidth = logoView.measuredWidth
      }
    }

    measuredWidth += paddingLeft + paddingRight
    measuredHeight += paddingTop + paddingBottom
    // fitSizeToMeasureSpec reconciles the computed size with the parent's spec.
    setMeasuredDimension(fitSizeToMeasureSpec(measuredWidth, widthMeasureSpec), fitSizeToMeasureSpec(measuredHeight, heightMeasureSpec))
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    // Layout works in dp. abounds starts as the content box inside the padding, and it shrinks
    // once the annotation takes the bottom.
    val abounds = DPRect(
        sizeWidth = context.pxToDp(width),
        sizeHeight = context.pxToDp(height)
    ).apply {
      inset(DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop), context.pxToDp(paddingRight), context.pxToDp(paddingBottom)))
    }
    // spacing
    val p = when ((context as SceneContext).metric) {
      Metric.NORMAL -> DPSize(16f, 14f)
      Metric.WIDE -> DPSize(22f, 20f)
    }
    val m2 = 2 * p.height
    val m4 = 4 * p.height
    // layout
    val annotationSize = DPSize(width = annotationView.context.pxToDp(annotationView.measuredWidth), height = annotationView.context.pxToDp(annotationView.measuredHeight))

    // The annotation sits at the bottom of the content box, centred horizontally. It is laid out
    // even when GONE, but it only reserves space when shown.
    val annotationBounds = abounds.copy(annotationSize).also { rect ->
      rect.originX += (abounds.sizeWidth - rect.sizeWidth) / 2
      rect.originY += abounds.sizeHeight - rect.sizeHeight
    }
    annotationView.layout(annotationBounds)
    if (annotationView.visibility != View.GONE) {
      abounds.sizeHeight -= annotationBounds.sizeHeight + m2
    }
    val logoSize = DPSize(width = logoView.context.pxToDp(logoView.measuredWidth), height = logoView.context.pxToDp(logoView.measuredHeight))
    val titleSize = DPSize(width = titleView.context.pxToDp(titleView.measuredWidth), height = titleView.context.pxToDp(titleView.measuredHeight))
    val infoSize = DPSize(width = infoView.context.pxToDp(infoView.measuredWidth), height = infoView.context.pxToDp(infoView.measuredHeight))
    val buttonSize = DPSize(width = button.context.pxToDp(button.measuredWidth), height = button.context.pxToDp(button.measuredHeight))
    // The title, info and button block (title, p, info, m2, button) is centred in the remaining
    // height. A visible logo shifts it up by half of logo plus m4, so logo and block are centred
    // together. Example: height 600, block 220 gives 190. With a logo of 100 and m4 of 56, the
    // offset is 112. An invisible logo subtracts the full 156 to get 34, so the title still lands
    // at 190 after the later logo-plus-m4 addition.
    val logoOffsetY = (abounds.sizeHeight - (titleSize.height + p.height + infoSize.height + m2 + buttonSize.height)) / 2 - if (logoView.visibility != View.INVISIBLE) {
      (logoSize.height + m4) / 2
    } else {
      (logoSize.height + m4)
    }

    val logoBounds = abounds.copy(logoSize).also { rect ->
      rect.originX += (abounds.sizeWidth - rect.sizeWidth) / 2
      rect.originY += logoOffsetY
    }
    logoView.layout(logoBounds)

    // Title, info and button are stacked by adding each previous height and gap to logoOffsetY.
    // These gaps must stay in step with the sums in onMeasure.
    val titleBounds = abounds.copy(titleSize).also { rect ->
      rect.originX += (abounds.sizeWidth - rect.sizeWidth) / 2
      rect.originY += logoOffsetY + (logoBounds.sizeHeight + m4)
    }
    titleView.layout(titleBounds)

    val infoBounds = abounds.copy(infoSize).also { rect ->
      rect.originX += (abounds.sizeWidth - rect.sizeWidth) / 2
      rect.originY += logoOffsetY + (logoBounds.sizeHeight + m4 + titleBounds.sizeHeight + p.height)
    }
    infoView.layout(infoBounds)

    abounds.copy(buttonSize).also { rect ->
      rect.originX += (abounds.sizeWidth - rect.sizeWidth) / 2
      rect.originY += logoOffsetY + (logoBounds.sizeHeight + m4 + titleBounds.sizeHeight + p.height + infoBounds.sizeHeight + m2)
    }.let { rect ->
      button.layout(rect)
    }

  }

  /**
   * Returning false makes children show their pressed state at once instead of after the
   * scroll-detection delay that a scrolling container would use.
   */
  override fun shouldDelayChildPressedState(): Boolean = false
}
