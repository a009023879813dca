/*
 * Shows a placeholder window for an entity. build stores the entity's persisted map form in the
 * fragment arguments under one key. Each read of entity rebuilds the entity from that map, so the
 * presenter works only on a fragment created through build. The view is a bare ActivityView.
 */
package idpoint.impl_window.window.tbd

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.common.entityOf
import idpoint.domain_presentation.common.toPersistence
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.view.activity.ActivityView

import iit.trustx.common.TitleOwner

class TBDFragment : Fragment(), TitleOwner, EntityWindow {

    /**
     * Rebuilt on every access. Throws when there are no arguments or no map under the key.
     */
    private val entity get() =
        arguments?.getEntity(ENTITY_KEY)?.let { entityOf(it) } ?: throw IllegalArgumentException("Entity не задано")

    /**
     * A new stub is created on each access, and it wraps a freshly rebuilt entity.
     */
    override val presenter get() = PresenterStub(entity)

    override val title get() = T("TBD")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ActivityView(requireXContext())

    companion object {

        private const val ENTITY_KEY = "ENTITY"

        fun build(entity: Entity) = TBDFragment().apply {
            arguments = bundleOf(ENTITY_KEY to entity.toPersistence())
        }

        private fun Bundle.getEntity(key: String) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                getSerializable(key, java.io.Serializable::class.java) as Map<*, *>?
            else
            @Suppress("Deprecation")
            getSerializable(key) as Map<*, *>?
    }

    // Presenter that only carries the entity; cancel and refresh use the interface defaults.
    @JvmInline
    value class PresenterStub(override val entity: Entity) : EntityPresenter {
        /**
         * The stub only holds the entity, so closing it has nothing to release.
         */
        override fun close() = Unit
    }
}
