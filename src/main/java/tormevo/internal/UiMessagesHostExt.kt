/*
 * Lookup helpers for the message host. The config is read from the fragment only when it
 * implements the provider, and is null otherwise. The container view is found by id in the
 * activity's window, or in the dialog's own window for dialog fragments.
 */
package tormevo.internal

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ru.ixberix.migrant.core.ui_messages.R
import ru.obvera.uimessages.UiMessagesHostConfig
import ru.obvera.uimessages.UiMessagesHostConfigProvider
import ru.obvera.uimessages.host.internal.UiMessagesContainerView

val Fragment.uiMessagesHostConfig: UiMessagesHostConfig? get() {
  return (this as? UiMessagesHostConfigProvider)?.uiMessagesHostConfig
}

internal val FragmentActivity.uiMessagesContainerView: UiMessagesContainerView? get() {
  return window?.findViewById(R.id.ui_messages_host_container)
}

internal val Fragment.uiMessagesContainerView: UiMessagesContainerView? get() {
  // A dialog's window is separate from the activity's, so the container is looked up there.
  return if (this is DialogFragment) {
    dialog?.window?.findViewById(R.id.ui_messages_host_container)
  } else {
    activity?.window?.findViewById(R.id.ui_messages_host_container)
  }
}
