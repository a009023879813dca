/*
 * Renders four entry states in one shared layout: adding a new entry, a card that needs biometry,
 * biometry in progress and biometry failed. bindItem dispatches on the state to a show method,
 * which sets the background, step icon, texts, visibility and listeners for that state. The action
 * button reports through addBiometryClick or newElapClick, and taps on the root report the entry's
 * id through showElapInfoClick. Because holders are recycled, any view property a show method does
 * not set keeps the value from the previous item bound.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.adapter

import android.view.View
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapBioState
import ru.ixberix.migrant.feature.purposeoftripflow.R
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.WidgetElapItemBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetItemUIState
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class ElapWidgetViewHolder(
    private val binding: WidgetElapItemBinding,
    private val addBiometryClick: (isAddBio: Boolean, expDay: String) -> Unit,
    private val showElapInfoClick: (id: String) -> Unit,
    private val newElapClick: () -> Unit
) : BaseViewHolder<ElapWidgetItemUIState>(binding) {

    override fun bindItem(item: ElapWidgetItemUIState) {
        // The states drawn by other holders fall through with no change, since the adapter gives
        // them other view types and never routes them here.
        when (item) {
            is ElapWidgetItemUIState.AddNewElap -> {
                showNew(item)
            }

            is ElapWidgetItemUIState.ElapBiometryInProgress -> {
                showElapInProgress(item)
            }

            is ElapWidgetItemUIState.ElapCard -> {
                showCard(item)
            }

            is ElapWidgetItemUIState.ErrorState,
            is ElapWidgetItemUIState.ElapRestricted,
            is ElapWidgetItemUIState.ElapBorderCrossed,
            is ElapWidgetItemUIState.ElapCompleted -> {
                //Handled by other ViewHolders
            }

            is ElapWidgetItemUIState.ElapBiometryFailed -> {
                showBiometryFailed(item)
            }
        }
    }

    /**
     * Failed biometry always reports isAddBio as true, together with the expected date. showCard
     * instead derives the flag from the bio status.
     */
    private fun showBiometryFailed(item: ElapWidgetItemUIState.ElapBiometryFailed) {
        binding.apply {
            addOrBioElapView.visibility = View.VISIBLE

            // This state uses the same background, step icon and magenta button text as showCard,
            // so the two look alike and differ only in their texts and click arguments.
            weciClRootContainer.setBackgroundResource(R.drawable.ic_elap_need_biometria_item_background)
            elapStepIcon.setBackgroundResource(R.drawable.ic_biometria_elap_widget_step)
            addElapButton.setTextColor(
                resources.getColor(
                    ru.ixberix.migrant.ui_components.R.color.dark_magenta,
                    null
                )
            )

            weaobiTvTitle.text = item.title
            weaobiTvPeriod.text = item.dates
            weaobiTvDescription.text = item.text
            addElapButton.text = item.buttonText
            weaobiTvPeriod.visibility = View.VISIBLE
            addElapButton.visibility = View.VISIBLE

            addElapButton.setOnClickListener { addBiometryClick(true, item.expectedInDate) }
            // A null id is passed on as an empty string.
            weciFlRoot.setOnClickListener { showElapInfoClick(item.id ?: "") }
        }
    }

    /**
     * The action button is hidden with GONE, so the only listener set here is the root tap that
     * opens the entry's info. A null id is sent as an empty string.
     */
    private fun showElapInProgress(item: ElapWidgetItemUIState.ElapBiometryInProgress) {
        binding.apply {
            weciClRootContainer.setBackgroundResource(R.drawable.ic_elap_add_new_item_background)
            // The step icon is set as a background here, as in the other states.
            elapStepIcon.setBackgroundResource(R.drawable.ic_widget_bio_in_progress)
            addOrBioElapView.visibility = View.VISIBLE

            weaobiTvTitle.text = item.title
            weaobiTvPeriod.text = item.dates
            weaobiTvDescription.text = item.text
            addElapButton.visibility = View.GONE
            weaobiTvPeriod.visibility = View.VISIBLE
            weciFlRoot.setOnClickListener { showElapInfoClick(item.id ?: "") }
        }
    }

    fun showCard(item: ElapWidgetItemUIState.ElapCard) {
        binding.apply {
            addOrBioElapView.visibility = View.VISIBLE

            weciClRootContainer.setBackgroundResource(R.drawable.ic_elap_need_biometria_item_background)
            elapStepIcon.setBackgroundResource(R.drawable.ic_biometria_elap_widget_step)
            addElapButton.setTextColor(
                resources.getColor(
                    ru.ixberix.migrant.ui_components.R.color.dark_magenta,
                    null
                )
            )

            weaobiTvTitle.text = (item as? ElapWidgetItemUIState.ElapCard)?.title
            weaobiTvPeriod.text = (item as? ElapWidgetItemUIState.ElapCard)?.dates
            weaobiTvDescription.text = (item as? ElapWidgetItemUIState.ElapCard)?.text
            addElapButton.text = (item as? ElapWidgetItemUIState.ElapCard)?.buttonText
            weaobiTvPeriod.visibility = View.VISIBLE
            addElapButton.visibility = View.VISIBLE

            addElapButton.setOnClickListener {
                // isAddBio is true only when the card's bio status is Failed. For example, a
                // Failed card with expected date d gives (true, d), while any other status gives
                // (false, d). A null date is sent as an empty string.
                addBiometryClick(
                    (item as? ElapWidgetItemUIState.ElapCard)?.elapBioStatus == ElapBioState.Failed,
                    (item as? ElapWidgetItemUIState.ElapCard)?.expectedInDate ?: ""
                )
            }
            // The root tap passes the card's id, with a null id sent as an empty string.
            weciFlRoot.setOnClickListener { showElapInfoClick((item as? ElapWidgetItemUIState.ElapCard)?.id ?: "") }
        }
    }

    /**
     * An add-new entry has no period line, so weaobiTvPeriod is set to GONE here because the other
     * states make it VISIBLE on a shared holder. The button calls newElapClick with no arguments.
     */
    fun showNew(item: ElapWidgetItemUIState.AddNewElap) {
        binding.apply {
            weaobiTvTitle.text = (item as? ElapWidgetItemUIState.AddNewElap)?.title
            weaobiTvDescription.text = (item as? ElapWidgetItemUIState.AddNewElap)?.description

            addElapButton.text = (item as? ElapWidgetItemUIState.AddNewElap)?.buttonText
            weciClRootContainer.setBackgroundResource(R.drawable.ic_elap_add_new_item_background)
            elapStepIcon.setBackgroundResource(R.drawable.ic_add_new_elap_widget_step)

            addOrBioElapView.visibility = View.VISIBLE
            weaobiTvPeriod.visibility = View.GONE
            addElapButton.visibility = View.VISIBLE

            addElapButton.setOnClickListener { newElapClick() }
        }
    }
}
