/*
 * Shows a vertical list made of a caption row at position 0, one row per guide, and an info footer
 * at the last position. Assigning guides rebinds every row through notifyDataSetChanged. Tapping a
 * guide opens its link through the deep-link handler when it has one; otherwise it pushes a
 * GuideBrowsingFragment for it. The row view class depends on the user-interface mechanics
 * setting: FNS uses OptionEmbedFieldView, and anything else uses TitleEmbedFieldView.
 * createGuideCellView and bindGuide test the same setting, so the casts in bindGuide match the
 * views that were created.
 */
package idpoint.impl_window.window.registration.stepview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointGuideIdentifier
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.domain_presentation.instrument.invoke
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.agreementInfoString
import idpoint.impl_window.common.presentation.readableDescription
import idpoint.impl_window.common.presentation.readableIcon
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.widget.CellFooterViewHolder
import idpoint.impl_window.common.widget.OptionEmbedFieldView
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget.TitleEmbedFieldView
import idpoint.impl_window.common.widget_sheet.setupSheetCaptionAppearance
import idpoint.impl_window.window.guide_browsing.GuideBrowsingFragment

internal class RegistrationGuidesView(context : Context) : RecyclerView(context) {

  init {
    layoutManager = LinearLayoutManager(context)
    setAdapter(Adapter())

    // Change animations are turned off only when the animator is a SimpleItemAnimator.
    val usageAnimator = itemAnimator as? SimpleItemAnimator
    usageAnimator?.supportsChangeAnimations = false
  }

  var guides = emptyList<IDPointGuide>()
    set(value) {
      field = value

      (adapter as Adapter).updateGuides()
    }

  /**
   * A guide's link takes priority over the in-app guide browser.
   */
  private fun presentGuide(guide : IDPointGuide) {
    val nonNullLink = guide.link
    if (nonNullLink != null) {
      (context.applicationContext as PresentationContextHost)
        .presentationContext.kit.deeplinkHandling.invoke(nonNullLink)
      return
    }

    // When no hierarchy controller is found, the tap does nothing.
    getHierarchyController()
      ?.pushToHierachy(GuideBrowsingFragment.build(guide.identifier, guide.title), true)
  }

  private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

    fun updateGuides() {
      notifyDataSetChanged()
    }

    /**
     * Two extra rows hold the caption and the footer, so an empty list still shows the caption at
     * 0 and the footer at 1.
     */
    override fun getItemCount() = guides.size + 2

    /**
     * With three guides, position 0 is the caption, positions 1 to 3 are guides and position 4 is
     * the info footer.
     */
    override fun getItemViewType(position : Int) = when {
      position == 0 -> ItemType.CAPTION.ordinal
      position == guides.size + 1 -> ItemType.INFO.ordinal
      else -> ItemType.GUIDE.ordinal
    }

    /**
     * The view type is an ItemType ordinal, so it is mapped back through entries.
     */
    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : ViewHolder = when (ItemType.entries[viewType]) {
      ItemType.CAPTION -> {
        PlainCellViewHolder(
          AppCompatTextView(parent.context)
            .apply {
              setupSheetCaptionAppearance()
            }
        )
      }

      ItemType.GUIDE -> {
        PlainCellViewHolder(parent.createGuideCellView())
      }

      ItemType.INFO -> {
        CellFooterViewHolder(parent.context)
      }
    }

    override fun onBindViewHolder(holder : ViewHolder, position : Int) {
      when {
        position == 0 -> {
          holder as PlainCellViewHolder
          (holder.contentView as AppCompatTextView).text = T("Ознакомьтесь с документами")
        }

        position == guides.size + 1 -> {
          holder as CellFooterViewHolder
          holder.text = (
            (context.applicationContext as PresentationContextHost)
              .presentationContext.kit.environment.agreementInfoString
          )
        }

        else -> {
          // Subtracting one skips the caption row.
          val guide = guides[position - 1]
          holder as PlainCellViewHolder
          holder.contentView.bindGuide(guide)

          // The listener is set again on every bind, so a recycled row opens the guide it is now
          // showing.
          holder.contentView.setOnClickListener { _ ->
            presentGuide(guide)
          }
        }
      }
    }

  }

  private enum class ItemType {
    CAPTION,
    GUIDE,
    INFO
    ;
  }

}

private fun ViewGroup.createGuideCellView() : View {
  return if ((context.applicationContext as PresentationContextHost)
      .presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.FNS)
    OptionEmbedFieldView(context)
  else
    TitleEmbedFieldView(context)
}

/**
 * When the title is null and the identifier is known, the title falls back to the type's readable
 * description; an unknown identifier leaves it null. Under FNS, only known types get an icon.
 */
private fun View.bindGuide(guide : IDPointGuide) {
  val type = IDPointGuideIdentifier.fromValue(guide.identifier)
  var title = guide.title

  if (title == null && type != null)
    title = type.readableDescription

  if ((context.applicationContext as PresentationContextHost)
      .presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.FNS) {
    (this as OptionEmbedFieldView).apply {
      option = if (type != null) type.readableIcon else null
      this.title = title
    }
  }
  else {
    (this as TitleEmbedFieldView).apply {
      this.title = title
    }
  }
}
