/*
 * A view group that wraps one button for a remote file. The button is hidden while there is no
 * file state, disabled with progress during download, and opens the cached file through the host
 * fragment's share routine when tapped. The remoteFile setter and the lifecycle start/stop hooks
 * attach and detach a state observer that feeds fileState, and observing fileState drives
 * handleUpdateFileState. A tap on an uncached file starts a download and sets a flag so the later
 * Cached state opens it. After a successful open, a timed wait blocks repeat taps until it ends, a
 * new state arrives, or the lifecycle resumes or stops.
 */
package idpoint.impl_window.common.view.document

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.helper.shareFile
import idpoint.impl_window.common.widget.PlainButton
import iit.trustlib.kotlin.RemoteFile
import iit.trustlib.kotlin.cachedFile
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.async
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup
import java.io.File

class RemoteFileButton(context: Context) : LifecycleAwareViewGroup(context) {
	private val button = PlainButton(context).apply{
		behavior = Behavior.NO
	}
	private val fileState = MutableLiveData<RemoteFile.State?>()
	private var fileStateObserver: AutoCloseable? = null
	/**
	 * Set when a tap starts a download and consumed by the Cached branch. It is cleared on null,
	 * NonCached or Unavailable states and on a new remoteFile.
	 */
	private var shouldOpenFileAfterLoading = false
	/**
	 * Non-null while a post-open wait is pending. Taps on a cached file are ignored during that
	 * time.
	 */
	private var openFileWaitingTimeout : AutoCloseable? = null

	var behavior by button::behavior
	var title by button::title
	var remoteFile: RemoteFile? = null
		set(value) {
			// The old observer and state are dropped before the new file is stored, so stale
			// states cannot reach the button. It subscribes only when STARTED; otherwise
			// onLifecycleStart subscribes later.
			shouldOpenFileAfterLoading = false
			fileStateObserver?.close()
			fileStateObserver = null
			fileState.value = null
			field = value
			if (!lifecycleCurrentState.isAtLeast(Lifecycle.State.STARTED))
				return
			fileStateObserver = value?.addStateObserver{fileState.value = it}
		}

	init {
		addView(button)
		button.isEnabled = false
		button.visibility = View.GONE
		observe(fileState, ::handleUpdateFileState)
		button.setOnClickListener {
			// A null cachedFile means the file is not available locally yet, so the tap requests a
			// download.
			fileState.value?.cachedFile.let {
				if (it != null) {
					if (openFileWaitingTimeout != null)
						return@setOnClickListener
					else
						handleOpenFile(it)
					return@setOnClickListener
				} else {
					shouldOpenFileAfterLoading = true
					remoteFile?.download()
				}
			}
		}
	}

	private fun beginOpenFileWaiting(){
		openFileWaitingTimeout = async(1.0f) {
			openFileWaitingTimeout=null
		}
	}

	private fun cancelOpenFileWaiting(){
		openFileWaitingTimeout?.close()
		openFileWaitingTimeout=null
	}

	internal fun handleUpdateFileState(state: RemoteFile.State?){
		// Any incoming state, including null, ends the post-open wait so the button accepts taps
		// again.
		cancelOpenFileWaiting()
		if (state == null){
			shouldOpenFileAfterLoading = false
			button.visibility = View.GONE
			button.isEnabled = false
			button.isProgressEnabled = false
			return
		}
		button.visibility = View.VISIBLE
		button.isEnabled = true
		// These states keep the button enabled so a tap can start a download. They also drop any
		// pending auto-open.
		if (state is RemoteFile.State.NonCached || state is RemoteFile.State.Unavailable) {
			shouldOpenFileAfterLoading = false
			button.isEnabled = true
			button.isProgressEnabled = false
			return
		}
		when(state){
			is RemoteFile.State.Download->{
				button.isEnabled = false
				button.isProgressEnabled = true
			}
			is RemoteFile.State.Cached ->{
				button.isEnabled = true
				button.isProgressEnabled = false
				if (shouldOpenFileAfterLoading) {
					shouldOpenFileAfterLoading = false
					handleOpenFile(state.file)
				}
			}
			else -> throw NoWhenBranchMatchedException()
		}
	}

	override fun onLifecycleStart() {
		super.onLifecycleStart()
		fileStateObserver = remoteFile?.addStateObserver{fileState.value = it}
	}
	override fun onLifecycleStop() {
		super.onLifecycleStop()
		fileStateObserver?.close()
		fileStateObserver = null
		// While stopped, no states are observed, and the wait is cancelled. onLifecycleStart
		// re-subscribes to the current remoteFile.
		cancelOpenFileWaiting()
	}
	override fun onLifecycleResume() {
		super.onLifecycleResume()
		// Returning to this screen, for example after the shared file was viewed elsewhere,
		// re-enables taps.
		cancelOpenFileWaiting()
	}

	private fun handleOpenFile(file: File){
		// If sharing reports failure, no wait starts and the user can tap again immediately.
		if (!findFragment<Fragment>().shareFile(file))
			return
		beginOpenFileWaiting()
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val requestedWidth = View.MeasureSpec.getSize(widthMeasureSpec)
		val requestedHeight = View.MeasureSpec.getSize(heightMeasureSpec)
		// For example, 300 px wide with 16 px padding on each side lets the button use at most 268
		// px. Negative results are clamped to 0.
		val maxChildWidth = (requestedWidth - paddingLeft - paddingRight).coerceAtLeast(0)
		val maxChildHeight = (requestedHeight - paddingTop - paddingBottom).coerceAtLeast(0)
		val childWidthMeasureSpec = makeAtMostMeasureSpec(maxChildWidth)
		val childHeightMeasureSpec = makeAtMostMeasureSpec(maxChildHeight)
		button.measure(childWidthMeasureSpec, childHeightMeasureSpec)
		val buttonWidth = button.measuredWidth
		val buttonHeight = button.measuredHeight
		val desiredWidth = paddingLeft + buttonWidth + paddingRight
		val desiredHeight = paddingTop + buttonHeight + paddingBottom
		setMeasuredDimension(
			fitSizeToMeasureSpec(desiredWidth, widthMeasureSpec),
			fitSizeToMeasureSpec(desiredHeight.takeIf{button.visibility != View.GONE } ?: 0, heightMeasureSpec),
		)

	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		// Layout is computed in dp. The button is centred in the padded rect: a 268 dp rect and a
		// 100 dp button add 84 dp to originX.
		val rect = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
		rect.inset(DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop), context.pxToDp(paddingRight), context.pxToDp(paddingBottom)))
		val buttonRect = rect.copy(DPSize(button.context.pxToDp(button.measuredWidth), button.context.pxToDp(button.measuredHeight)))
		buttonRect.originX += (rect.sizeWidth-buttonRect.sizeWidth)/2.0f
		buttonRect.originY += (rect.sizeHeight-buttonRect.sizeHeight)/2.0f
		button.layout(buttonRect)
	}

	override fun shouldDelayChildPressedState() = false


}
