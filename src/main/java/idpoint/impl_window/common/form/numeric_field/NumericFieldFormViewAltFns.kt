/*
 * A numeric form field that stacks a placeholder above an editable number and shows the value laid
 * into a template by an overlay of slots, with a clear button on the right. Each text change goes
 * through a TextWatcher to handleNumericChanged, which normalises the value with
 * processNumericValue, writes it back, refreshes the slots text and then notifies
 * numericChangedListener. Programmatic setters and pastes raise the innerNumericUpdate or
 * selfChangeNumeric flags so that write-backs do not recurse and do not count as user edits.
 * Focus, attach/detach and enablement switch the autofill request and the SMS listening on and
 * off, so both run only while the view is attached. onMeasure caps the width by metric and
 * reserves a clear-button slot on both sides, and onLayout positions the children in dp to match.
 */
package idpoint.impl_window.common.form.numeric_field

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.widget.PopupMenu
import android.widget.TextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.form.FormNumericType
import idpoint.impl_window.common.form.formFieldTextAppearance
import idpoint.impl_window.common.form.layoutFormFieldHeightAltFns
import idpoint.impl_window.common.form.layoutFormItemContentInsets
import idpoint.impl_window.common.form.layoutFormItemPadding
import idpoint.impl_window.common.form.helper.ClearButton
import idpoint.impl_window.common.form.helper.InputFrameViewAltFns
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor

import iit.trustlib.helper.filteredByTemplate
import iit.trustlib.helper.NumericTemplateOption
import iit.trustlib.helper.templatedBy
import iit.trustservice.smsretrieving.retrieveSms
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.extractSmsCodeWithTemplate
import iit.trustx.helper.string
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setOnEnterListener
import iit.trustx.helper.setPadding
import iit.trustx.helper.setTextAndMoveCursor
import iit.trustx.helper.toRuphone
import iit.trustx.helper.async
import iit.trustx.helper.hideSoftKeyboard
import iit.trustx.helper.showSoftKeyboard
import iit.trustx.helper.layout
import iit.trustx.view.SlotsTextView

import java.util.EnumSet

import kotlin.math.max

class NumericFieldFormViewAltFns(context: Context) : NumericFieldFormView(context) {

    /**
     * The field is assigned before updateNumericType, because the autofill settings read
     * numericType. RUPHONE also forces its template, and that clears the current text. Other types
     * keep whatever template was set.
     */
    override var numericType: FormNumericType = FormNumericType.ANY
        set(value) {
            field = value;

            updateNumericType();

            if (FormNumericType.RUPHONE == value) {
                template = "+7 (XXX) XXX-XX-XX";
            }
        }

    override var template: CharSequence = ""
        set(value) {

            this.selfChangeNumeric = true;
            field = value;

            this.inputField.setTextAndMoveCursor("");
            this.selfChangeNumeric = false;
        }

    /**
     * The getter returns the editor text after processNumericValue has rewritten it, so it can
     * differ from what the setter was given. The setter goes through the same TextWatcher path,
     * but it suppresses the change listener.
     */
    override var numeric: String?
        get() {
            return this.inputField.text?.toString();
        }
        set(value) {

            this.selfChangeNumeric = true;
            this.inputField.setTextAndMoveCursor(value);
            this.selfChangeNumeric = false;
        }

    override var enterEventListener: (() -> Unit)? = null;

    override var numericChangedListener: (() -> Unit)? = null;

    /**
     * Delegated to the frame, which holds the fired state.
     */
    override var isFired: Boolean
        get() {
            return this.baseView.isFired;
        }
        set(value) {
            this.baseView.isFired = value;
        }

    override var placeholder: String?
        get() {
            return this.placeholderView.text?.toString();
        }
        set(value) {
            this.placeholderView.text = value;
        }

    private val baseView: InputFrameViewAltFns;
    private val clearButton: ClearButton;
    private val inputField: BlankEditText;
    private val slotsView: SlotsTextView;
    private val placeholderView: TextView;

    /**
     * True from the moment autofill is requested until updateAutofill tears the request down. It
     * stops a second request while the field stays focused.
     */
    private var autofillRequested = false;
    /**
     * The handle of the one pending retry. It is closed before a new retry is scheduled and when
     * the request is cancelled.
     */
    private var autofillRequestTimeout: AutoCloseable? = null;
    /**
     * Counts input-unavailable events for the current request. It is reset to 0 only on teardown.
     */
    private var autofillRequestAttempts: Int = 0;
    /**
     * Created lazily once and then reused, so that registerCallback and unregisterCallback receive
     * the same instance.
     */
    private var autofillCallback: AutofillManager.AutofillCallback? = null;
    /**
     * Not null exactly while SMS listening is active. updateSmsRetrieving uses it to stay
     * idempotent.
     */
    private var smsRetrieving: AutoCloseable? = null;
    /**
     * Set around write-backs so that the nested afterTextChanged call returns immediately.
     */
    private var innerNumericUpdate: Boolean = false;
    /**
     * Set by the numeric and template setters so that their changes do not reach
     * numericChangedListener.
     */
    private var selfChangeNumeric: Boolean = false;

    init {

        val baseView = InputFrameViewAltFns(context);
        baseView.setLongClickable(false);

        val inputField = BlankEditText(context).apply {
            this.gravity = Gravity.CENTER;
            this.setSingleLine(true);
            this.setTextAppearance(context.formFieldTextAppearance);
            this.inputType = InputType.TYPE_CLASS_NUMBER;
            this.isFocusable = true;
            this.isFocusedByDefault = true;
            // Extract UI is disabled so that the keyboard does not take over the screen for
            // editing. The Done action is picked up by setOnEnterListener below.
            this.imeOptions = this.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE;
        };

        val slotsView = SlotsTextView(context).apply {

            this.textAppearance = context.formFieldTextAppearance;
            this.textColor = context.textColor();
            this.tintColor = context.statusColor();
            this.paddedGlyph = '_';
        };

        val placeholderView = TextView(context).apply {


            this.gravity = Gravity.CENTER;
            this.ellipsize = TextUtils.TruncateAt.END;
            this.setSingleLine(true);
            this.setTextAppearance(android.R.style.TextAppearance_Material_Small);
            this.setTextColor(context.statusColor(StatusColor.NONE));
        };

        val clearButton = ClearButton(context);
        // INVISIBLE rather than GONE, so the button keeps its place in layout. onMeasure never
        // measures it, so this one unspecified measure supplies the measuredWidth and
        // measuredHeight used there and in onLayout.
        clearButton.visibility = View.INVISIBLE;

        clearButton.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        this.baseView = baseView;
        this.inputField = inputField;
        this.slotsView = slotsView;
        this.placeholderView = placeholderView;
        this.clearButton = clearButton;

        // The order of addition is the drawing order: the frame is at the bottom and the
        // placeholder on top. The slots view draws over the editor.
        super.addView(baseView);
        super.addView(clearButton);
        super.addView(inputField);
        super.addView(slotsView);
        super.addView(placeholderView);

        // The frame is measured two border thicknesses larger than the content and extends into
        // the padding. Turning off clipping keeps its border visible.
        super.setClipToPadding(false);
        this.setPadding(context.layoutFormItemPadding);
        super.setMinimumHeight(context.layoutFormFieldHeightAltFns);

        // A tap anywhere on the field focuses the editor and opens the keyboard. The focus
        // listener then does the rest.
        super.setOnClickListener {
            this.handleRequestFocus();
        };

        super.setOnLongClickListener {
            this.handlePopupMenuShowing();
            // Returning true consumes the long press, so no other long-click handling runs after
            // the popup.
            return@setOnLongClickListener true;
        };

        // The arguments are ignored, because handleFocusChanged reads isFocused directly.
        this.inputField.onFocusChangeListener = OnFocusChangeListener { _, _ ->

            this.handleFocusChanged();
        };

        this.inputField.addTextChangedListener(object: TextWatcher {

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // This fires for typing and for every setTextAndMoveCursor call, including the
            // write-back inside handleNumericChanged, which the innerNumericUpdate flag guards.
            override fun afterTextChanged(p0: Editable?) {

                this@NumericFieldFormViewAltFns.handleNumericChanged();
            }
        });

        this.inputField.setOnEnterListener {
            this.handleOnInputEnter();
        }

        // The clear does not set selfChangeNumeric, so numericChangedListener fires as it does for
        // a user edit.
        clearButton.setOnClickListener {
            this@NumericFieldFormViewAltFns.inputField.setTextAndMoveCursor("");
        };
    }

    private fun handleOnInputEnter() {

        // Focus is cleared first, so the focus handler hides the keyboard and cancels any autofill
        // request before the enter listener runs.
        this.inputField.clearFocus();
        enterEventListener?.invoke();
    }

    private fun handleRequestFocus() {

        this.inputField.requestFocus();
        this.inputField.showSoftKeyboard();
    }

    private fun handleFocusChanged() {

        if (this.inputField.isFocused) {

            this.inputField.showSoftKeyboard();
            this.baseView.isSelected = true;
            this.slotsView.isSelected = true;
            // The clear button shows only while the field is focused and has text. The same rule
            // is repeated in handleNumericChanged and pasteText.
            this.clearButton.visibility = if (this.inputField.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE;
        }
        else {

            this.inputField.hideSoftKeyboard();
            this.clearButton.visibility = View.INVISIBLE;
            this.slotsView.isSelected = false;
            this.baseView.isSelected = false;
        }

        // The real attach state is passed, so a focus change on a detached view never starts an
        // autofill request.
        this.updateAutofill(this.isAttachedToWindow);

        // The slot glyph depends on focus, so the overlay must be redrawn on every focus change.
        this.updateVisibleText();
    }

    private fun updateNumericType() {

        this.updateAutofillSettings();

        // A type change can start or stop SMS listening, because only SMS_CODE listens.
        this.updateSmsRetrieving(this.isAttachedToWindow);
    }

    private fun updateAutofillSettings() {

        when(this.numericType) {

            FormNumericType.ANY -> {

                this.inputField.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO;
                // With no arguments, the autofill hints are set to an empty list, removing any
                // hint left by an earlier type.
                this.inputField.setAutofillHints();
            }
            FormNumericType.PHONE, FormNumericType.RUPHONE -> {

                this.inputField.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES;
                this.inputField.setAutofillHints(/* autofillHints = */"phoneNumber");
            }
            FormNumericType.SMS_CODE -> {



                this.inputField.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES;
                this.inputField.setAutofillHints(/* autofillHints = */"smsOTPCode");
            }
        }
    }

    /**
     * This is driven by focus and attachment. When the field is focused and attached, it registers
     * the callback and requests autofill once. Otherwise, if a request is outstanding, it closes
     * the pending retry, resets the attempt count, unregisters the callback and cancels the
     * session.
     */
    private fun updateAutofill(attachedToWindow: Boolean) {

        val telephonyManager = this.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager;

        // Autofill is not requested without a SIM card
        if (TelephonyManager.SIM_STATE_ABSENT == telephonyManager.simState) {

            return;
        }

        val autofillManager = this.context.getSystemService(AutofillManager::class.java) ?: return;

        if (this.autofillCallback == null) {

            // On EVENT_INPUT_UNAVAILABLE during an active request, this schedules a retry that
            // cancels the session and requests autofill again after the delay given to async.
            // Trace: the first event sets attempts to 1 and schedules a retry, the second sets it
            // to 2 and schedules again, and the third sets it to 3 and returns. At most two
            // retries are made per request.
            this.autofillCallback = object: AutofillManager.AutofillCallback() {

                override fun onAutofillEvent(view: View, event: Int) {
                    super.onAutofillEvent(view, event);

                    if (AutofillManager.AutofillCallback.EVENT_INPUT_UNAVAILABLE == event && autofillRequested) {

                        val autofillManager = context.getSystemService(AutofillManager::class.java)?.takeIf {
                            it.isAutofillSupported && it.isEnabled
                        } ?: return;

                        // Any earlier pending retry is closed, so only one retry is ever waiting.
                        this@NumericFieldFormViewAltFns.autofillRequestTimeout?.close();
                        this@NumericFieldFormViewAltFns.autofillRequestAttempts = this@NumericFieldFormViewAltFns.autofillRequestAttempts + 1;

                        // give up retrying after three attempts
                        if (3 <= autofillRequestAttempts) {

                            return;
                        }
                        this@NumericFieldFormViewAltFns.autofillRequestTimeout = this@NumericFieldFormViewAltFns.async(2.0f) {

                            // The handle is cleared before the request, so a later unavailable
                            // event does not close a retry that has already run.
                            this@NumericFieldFormViewAltFns.autofillRequestTimeout = null;

                            autofillManager.cancel();
                            autofillManager.requestAutofill(this@NumericFieldFormViewAltFns.inputField);
                        };
                    }
                }
            }
        }

        if (this.inputField.isFocused && attachedToWindow) {

            // While autofill is already requested, repeated focus events do nothing.
            if (this.autofillRequested) {

                return;
            }
            this.autofillRequested = true;

            autofillManager.registerCallback(this.autofillCallback);
            autofillManager.requestAutofill(this.inputField);
        }
        else if (this.autofillRequested) {

            this.autofillRequested = false;

            this.autofillRequestTimeout?.close();
            this.autofillRequestTimeout = null;
            this.autofillRequestAttempts = 0;

            autofillManager.unregisterCallback(this.autofillCallback);
            autofillManager.cancel();
        }
    }

    /**
     * Listening runs only for SMS_CODE with the editor enabled and the view attached. Every other
     * combination stops it. A second start while it is already listening is ignored.
     */
    private fun updateSmsRetrieving(attachedToWindow: Boolean) {

        if (FormNumericType.SMS_CODE == this.numericType && this.inputField.isEnabled && attachedToWindow) {

            if (this.smsRetrieving != null) {

                return;
            }
            // A null SMS, or one from which no code can be extracted with the current template, is
            // ignored. A code that is found goes through pasteText, which normalises it and
            // notifies the listener.
            this.smsRetrieving = context.retrieveSms { smsCode ->

                val code = smsCode?.extractSmsCodeWithTemplate(this@NumericFieldFormViewAltFns.template) ?: return@retrieveSms;
                this@NumericFieldFormViewAltFns.pasteText(code);
            }
        }
        else {

            this.smsRetrieving?.close();
            this.smsRetrieving = null;
        }
    }

    /**
     * Trace: the user types, and processNumericValue returns a different string. The editor is
     * rewritten under innerNumericUpdate, the nested watcher call returns early, and this outer
     * call goes on to update the UI and notify once.
     */
    private fun handleNumericChanged() {

        if (this.innerNumericUpdate) {

            return;
        }

        val numericValue: CharSequence = this.inputField.text ?: "";
        val newNumericValue =
            this.processNumericValue(numericValue);

        // The values are compared as strings, because an Editable and another CharSequence do not
        // compare by content.
        if (newNumericValue.toString() != numericValue.toString()) {

            this.innerNumericUpdate = true;
            this.inputField.setTextAndMoveCursor(newNumericValue);
            this.innerNumericUpdate = false;
        }

        if (this.inputField.isFocused) {

            this.clearButton.visibility = if (this.inputField.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE;
        }

        this.updateVisibleText();

        // Programmatic changes still refresh the slots above, but they skip the listener.
        if (this.selfChangeNumeric) {
            return;
        }
        this.numericChangedListener?.invoke();
    }

    private fun updateVisibleText() {

        // The placeholder glyph is shown only when the field is focused or has text. An empty,
        // unfocused field passes null as the glyph to templatedBy.
        val slotGlyph = if(this.inputField.isFocused || !this.inputField.text.isNullOrEmpty()) ('_') else (null);
        val templateOptions = EnumSet.of(NumericTemplateOption.IGNORE_NON_DIGITS, NumericTemplateOption.CUT_IF_SHORTER);

        this.slotsView.text = this.inputField.string?.templatedBy(this.template, templateOptions, slotGlyph).toString();
    }

    /**
     * A single ClipboardManager is fetched and shared by both menu actions. Copy is enabled only
     * when the field has text. Paste is enabled only when the first clip item has non-empty text.
     */
    private fun handlePopupMenuShowing() {

        val clipboardManager =
            this.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;

        val popup = PopupMenu(this.context, this);
        val copyItem = popup.menu.add(Menu.NONE, android.R.id.copy, Menu.NONE, this.context.resources.getString(android.R.string.copy));
        copyItem.isEnabled = !(this.inputField.text?.isEmpty() ?: true);
        copyItem.setOnMenuItemClickListener {
            this.copyToClipboard(clipboardManager);
            return@setOnMenuItemClickListener true;
        }
        val pasteItem = popup.menu.add(Menu.NONE, android.R.id.paste, Menu.NONE, this.context.resources.getString(android.R.string.paste));
        pasteItem.isEnabled = (clipboardManager.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.isNotEmpty() ?: false);
        pasteItem.setOnMenuItemClickListener {
            this.pasteFromClipboard(clipboardManager);
            return@setOnMenuItemClickListener true;
        }
        popup.show();
    }

    private fun copyToClipboard(clipboard: ClipboardManager) {

        // An empty field copies nothing. The menu item is disabled in that case anyway.
        val text = this.inputField.text.takeIf { !it.isNullOrEmpty() } ?: return;

        val clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
    }

    private fun pasteFromClipboard(manager: ClipboardManager) {

        // The same checks as for the enabled state of the paste item, repeated because the
        // clipboard may have changed while the menu was open.
        val text = manager.primaryClip
            ?.takeIf { it.itemCount > 0 }
            ?.getItemAt(0)
            ?.text
            ?.takeIf { it.isNotEmpty() }
            ?.toString() ?: return;

        this.pasteText(text);
    }

    /**
     * The processed text is written under innerNumericUpdate, so the watcher skips it. The rest of
     * handleNumericChanged is then repeated here. The listener always fires, because
     * selfChangeNumeric is not checked.
     */
    private fun pasteText(text: String) {

        this.innerNumericUpdate = true;
        this.inputField.setTextAndMoveCursor(this.processNumericValue(text));
        this.innerNumericUpdate = false;

        if (this.inputField.isFocused) {

            this.clearButton.visibility = if (this.inputField.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE;
        }

        this.updateVisibleText();
        this.numericChangedListener?.invoke();
    }

    /**
     * For RUPHONE the value goes through toRuphone(false), and if that returns null it falls back
     * to filteredByTemplate with the current template. Every other type uses only the template
     * filter.
     */
    private fun processNumericValue(newNumericValue: CharSequence): CharSequence {

        val ruphoneValue =
            if (this.numericType == FormNumericType.RUPHONE) {
                newNumericValue.toRuphone(false)
            }
            else {
                null;
            }

        return ruphoneValue ?: newNumericValue.filteredByTemplate(this.template);
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow();

        // An explicit true is passed so that the decision does not depend on the attach state
        // during this callback.
        this.updateAutofill(true);
        this.updateSmsRetrieving(true);
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // An explicit false is passed because isAttachedToWindow still reports true while
        // onDetachedFromWindow runs. Without it, autofill and SMS listening would not be stopped.
        this.updateAutofill(false);
        this.updateSmsRetrieving(false);
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        val availableHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The preferred width is 320 dp for NORMAL and 370 dp for WIDE. It is then lowered to the
        // available width minus padding when that is smaller. Example: a preferred 960 px with
        // 1080 available and 48 px padding on each side gives 984 > 960, so 960 is used. With 900
        // available, 804 is used.
        var width = this.context.dpToPx(when((this.context as SceneContext).metric) {

            Metric.NORMAL -> 320f;
            Metric.WIDE -> 370f;
        });
        width = max(availableWidth - (this.paddingLeft + this.paddingRight), 0).takeIf { it <= width } ?: width;

        var contentHeight = max(availableHeight - (this.paddingTop + this.paddingBottom), 0);

        val contentInsets = this.context.layoutFormItemContentInsets;

        // A slot of insets plus the clear button width is reserved on both sides, so the editor
        // stays centred. Example: a width of 960 with insets 24 and a button of 72 gives 960 − 48
        // − 192 = 720.
        var contentWidth = (width - (contentInsets.width + contentInsets.width)) -
                (contentInsets.width + this.clearButton.measuredWidth) * 2;
        contentHeight = (contentHeight) - (contentInsets.height + contentInsets.height);

        this.inputField.measure(
            makeExactlyMeasureSpec(contentWidth),
            makeAtMostMeasureSpec(contentHeight));
        this.slotsView.measure(
            makeAtMostMeasureSpec(contentWidth),
            makeAtMostMeasureSpec(contentHeight));
        this.placeholderView.measure(
            makeAtMostMeasureSpec(contentWidth),
            makeAtMostMeasureSpec(contentHeight - this.inputField.measuredHeight));

        val maxContentWidth = max(this.inputField.measuredWidth, this.placeholderView.measuredWidth);
        val combinedContentHeight = this.placeholderView.measuredHeight + this.inputField.measuredHeight;
        val computedWidth =
            maxContentWidth + (contentInsets.width + this.clearButton.measuredWidth) * 2 +
                (contentInsets.width + contentInsets.width);
        val computedHeight =
            combinedContentHeight + (contentInsets.height + contentInsets.height);

        // The width grows to fit the measured content. The content height is at least
        // minimumHeight, which is compared before padding is added.
        width = if (width < computedWidth) computedWidth else width;
        contentHeight = max(computedHeight, this.minimumHeight);

        val borderThickness = this.baseView.borderThicknessF.toInt();

        // The frame is measured one border thickness larger on every side than the content box.
        // onLayout centres it so that it overhangs into the padding.
        this.baseView.measure(
            makeExactlyMeasureSpec(borderThickness + width + borderThickness),
            makeExactlyMeasureSpec(borderThickness + contentHeight + borderThickness));

        width += this.paddingLeft + this.paddingRight;
        contentHeight += this.paddingTop + this.paddingBottom;

        this.setMeasuredDimension(
            fitSizeToMeasureSpec(width, widthMeasureSpec),
            fitSizeToMeasureSpec(contentHeight, heightMeasureSpec));
    }

    /**
     * Positions are computed in dp from the measured px sizes. Working in from the padded bounds:
     * the frame is centred, then the rect is inset by the border and the content insets, and each
     * child is placed inside what remains.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

        val baseRect =
            DPRect(
                0.0f, 0.0f,
                this.context.pxToDp(this.width), this.context.pxToDp(this.height));
        baseRect.inset(
            DPInsets(
                this.context.pxToDp(this.paddingLeft),
                this.context.pxToDp(this.paddingTop),
                this.context.pxToDp(this.paddingRight),
                this.context.pxToDp(this.paddingBottom)));


        val rect = baseRect.copy(DPSize(
            this.context.pxToDp(this.baseView.measuredWidth),
            this.context.pxToDp(this.baseView.measuredHeight)));
        // The frame is larger than the padded rect, so centring moves its origin back by one
        // border thickness.
        rect.originX += (baseRect.sizeWidth - rect.sizeWidth)/2;
        rect.originY += (baseRect.sizeHeight - rect.sizeHeight)/2;

        this.baseView.layout(rect);
        val borderThickness = this.baseView.borderThicknessDP;
        rect.inset(borderThickness, borderThickness);
        val contentInsets = (this.context as SceneContext).metric.layoutFormItemContentInsets;
        rect.inset(contentInsets);

        val clearButtonRect = rect.copy(
            DPSize(this.context.pxToDp(this.clearButton.measuredWidth),
                this.context.pxToDp(this.clearButton.measuredHeight))
        );
            // The clear button is right-aligned and vertically centred within the content rect.
            clearButtonRect.originX += (rect.sizeWidth - clearButtonRect.sizeWidth);
            clearButtonRect.originY += (rect.sizeHeight - clearButtonRect.sizeHeight)/2

        this.clearButton.layout(clearButtonRect);

        // This removes the clear button slot, matching the insets plus button width that onMeasure
        // reserves on each side.
        rect.inset(clearButtonRect.sizeWidth + contentInsets.width, 0.0f);

        val placeholderRect = rect.copy(
            DPSize(this.context.pxToDp(this.placeholderView.measuredWidth),
                this.context.pxToDp(this.placeholderView.measuredHeight)));

        val inputFieldRect = rect.copy(
            DPSize(this.context.pxToDp(this.inputField.measuredWidth),
                this.context.pxToDp(this.inputField.measuredHeight)));

        val combinedContentHeight = (placeholderRect.sizeHeight + inputFieldRect.sizeHeight);

            // The placeholder and the editor are treated as one block, centred vertically. The
            // placeholder sits at the top of the block and the editor at the bottom.
            rect.originY += (rect.sizeHeight - combinedContentHeight)/2;
            rect.sizeHeight = combinedContentHeight;

            placeholderRect.originX += (rect.sizeWidth - placeholderRect.sizeWidth)/2;
            placeholderRect.originY = rect.originY;

        this.placeholderView.layout(placeholderRect);

            inputFieldRect.originX += (rect.sizeWidth - inputFieldRect.sizeWidth)/2;
            inputFieldRect.originY = (rect.originY + rect.sizeHeight) - inputFieldRect.sizeHeight;

        this.inputField.layout(inputFieldRect);

        // The slots overlay is centred on the editor, so the template text covers the editor's own
        // text.
        val slotsRect = inputFieldRect.copy(
            DPSize(this.context.pxToDp(this.slotsView.measuredWidth),
                this.context.pxToDp(this.slotsView.measuredHeight)));
            slotsRect.originX += (inputFieldRect.sizeWidth - slotsRect.sizeWidth)/2;
            slotsRect.originY += (inputFieldRect.sizeHeight - slotsRect.sizeHeight)/2;

        this.slotsView.layout(slotsRect);
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled);

        this.baseView.isDisabled = !this.isEnabled;
        this.clearButton.isEnabled = this.isEnabled;
        this.inputField.isEnabled = this.isEnabled;
        this.placeholderView.alpha = if (this.isEnabled) 1.0f else 0.5f;
        this.slotsView.alpha = if (this.isEnabled) 1.0f else 0.5f;

        // Enabling or disabling can start or stop SMS listening, because that also requires an
        // enabled editor.
        this.updateSmsRetrieving(this.isAttachedToWindow);
    }

    /**
     * Pressed state is shown on children at once, with no delay.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false;
    }
}
