/*
 * Builds analytics Event values for a biometrics flow, one factory function per tracked step. Each
 * function calls the Event constructor with its own name string, an ordered list of MetricsParam
 * entries, a list of runtime values and the constant label "ruid_bio". Fixed entries carry false,
 * a null pattern and an empty format. Variable entries carry true, a pattern and "%s", and the
 * runtime list holds exactly one value per variable entry, in the order those entries appear. The
 * object keeps no state, so the functions can be called in any order, and each call constructs a
 * new Event.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

/**
 * A stateless singleton. In every factory, position 0 holds one of "condition", "open_screen",
 * "tap" or "event", and position 1 holds "биометрия". The integer argument counts up by one from 0
 * along each list, so inserting an entry means renumbering every entry after it.
 */
object Ruid_bioMetrics {
	
	/**
	 * This is the shortest shape in the object: three fixed entries and an empty value list,
	 * because no entry is marked true.
	 */
	fun conditionHasBio(): Event = Event(
		"conditionHasBio",
		listOf(MetricsParam(
		"condition",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"есть биометрия",
		false,
		2,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * The fixed entry "сфотографируйте лицо" at position 2 is the shared prefix of the take-selfie
	 * events that follow. Those events extend it with a fourth or fifth fixed entry.
	 */
	fun openScreenTakeSelfie(): Event = Event(
		"openScreenTakeSelfie",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"сфотографируйте лицо",
		false,
		2,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Matches openScreenTakeSelfie except for "tap" at position 0 and the extra fixed entry
	 * "закрыть" at position 3. That entry names the control.
	 */
	fun tapTakeSelfieClose(): Event = Event(
		"tapTakeSelfieClose",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"сфотографируйте лицо",
		false,
		2,
		null,
		""),MetricsParam(
		"закрыть",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * The single variable entry sits at ordinal 2, between fixed entries, while the value list
	 * holds only bioModality. Its position among the entries is therefore set by the ordinal, not
	 * by the value list. For example, openScreenBioBreakAlert("дул") yields a value list of
	 * ["дул"]. "дул" is one of the six alternatives written in the pattern.
	 */
	fun openScreenBioBreakAlert(bioModality:String): Event = Event(
		"openScreenBioBreakAlert",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"bioModality",
		true,
		2,
		"^(селфи)|(голос_прямая)|(дул)|(голос_обратная)|(голос_произвольная)|(голос_склейка)$",
		"%s"),MetricsParam(
		"алерт прерывания",
		false,
		3,
		null,
		"")),
		listOf(bioModality),
		"ruid_bio"
		)
	

	
	/**
	 * Same layout as openScreenBioBreakAlert, differing only in the name, "event" at position 0
	 * and "прервать" at position 3. The modality pattern is repeated verbatim in every factory
	 * that takes bioModality, so changing the allowed values means editing each copy.
	 */
	fun eventBioBreak(bioModality:String): Event = Event(
		"eventBioBreak",
		listOf(MetricsParam(
		"event",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"bioModality",
		true,
		2,
		"^(селфи)|(голос_прямая)|(дул)|(голос_обратная)|(голос_произвольная)|(голос_склейка)$",
		"%s"),MetricsParam(
		"прервать",
		false,
		3,
		null,
		"")),
		listOf(bioModality),
		"ruid_bio"
		)
	

	
	/**
	 * Entries 1 to 3 are identical to openScreenTakeSelfiePhotoRequirements. The two events differ
	 * only in the name and in "tap" versus "open_screen" at position 0.
	 */
	fun tapTakeSelfiePhotoRequirements(): Event = Event(
		"tapTakeSelfiePhotoRequirements",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"сфотографируйте лицо",
		false,
		2,
		null,
		""),MetricsParam(
		"требования к фото",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Counterpart of tapTakeSelfiePhotoRequirements with "open_screen" at position 0. The fixed
	 * entries after that are the same four-level chain.
	 */
	fun openScreenTakeSelfiePhotoRequirements(): Event = Event(
		"openScreenTakeSelfiePhotoRequirements",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"сфотографируйте лицо",
		false,
		2,
		null,
		""),MetricsParam(
		"требования к фото",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Four fixed entries and no values. "сфотографироваться" at position 3 names the control,
	 * under the same prefix as the other take-selfie taps.
	 */
	fun tapTakeSelfieShoot(): Event = Event(
		"tapTakeSelfieShoot",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"сфотографируйте лицо",
		false,
		2,
		null,
		""),MetricsParam(
		"сфотографироваться",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Here "требования к фото" sits directly at position 2, not under "сфотографируйте лицо". This
	 * event's chain is therefore one level shorter than the screen it closes.
	 */
	fun tapPhotoRequirementsClose(): Event = Event(
		"tapPhotoRequirementsClose",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"требования к фото",
		false,
		2,
		null,
		""),MetricsParam(
		"закрыть",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Extends the take-selfie chain with "камера" at position 3. openScreenTakeSelfieCameraResult
	 * adds one more level on top of it.
	 */
	fun openScreenTakeSelfieCamera(): Event = Event(
		"openScreenTakeSelfieCamera",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"сфотографируйте лицо",
		false,
		2,
		null,
		""),MetricsParam(
		"камера",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * One of the five-entry events: the camera chain plus "селфи" at ordinal 4. The value list is
	 * still empty, because every entry is fixed.
	 */
	fun openScreenTakeSelfieCameraResult(): Event = Event(
		"openScreenTakeSelfieCameraResult",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"сфотографируйте лицо",
		false,
		2,
		null,
		""),MetricsParam(
		"камера",
		false,
		3,
		null,
		""),MetricsParam(
		"селфи",
		false,
		4,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * The result-screen taps put "селфи" at position 2 instead of repeating the full camera chain.
	 * This event and the next two differ only in the action label at position 3 and in the name.
	 */
	fun tapCameraResultReshoot(): Event = Event(
		"tapCameraResultReshoot",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"селфи",
		false,
		2,
		null,
		""),MetricsParam(
		"переснять",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Same layout as tapCameraResultReshoot, with "закрыть" as the action at position 3.
	 */
	fun tapCameraResultClose(): Event = Event(
		"tapCameraResultClose",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"селфи",
		false,
		2,
		null,
		""),MetricsParam(
		"закрыть",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Same layout as tapCameraResultReshoot, with "продолжить" as the action at position 3.
	 */
	fun tapCameraResultNext(): Event = Event(
		"tapCameraResultNext",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"селфи",
		false,
		2,
		null,
		""),MetricsParam(
		"продолжить",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * The only factory with two variable entries, at ordinals 2 and 4, with the fixed "бкк"
	 * between them. The value list mixes a String and a Boolean, in the same order as those
	 * entries. The "false|true" pattern matches the text Kotlin's toString gives for a Boolean.
	 * Example: eventBkkResult("селфи", false) yields values ["селфи", false]. The first belongs to
	 * ordinal 2 and the second to ordinal 4, so swapping the listOf arguments would mismatch them.
	 */
	fun eventBkkResult(bioModality:String, isSuccess:Boolean): Event = Event(
		"eventBkkResult",
		listOf(MetricsParam(
		"event",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"bioModality",
		true,
		2,
		"^(селфи)|(голос_прямая)|(дул)|(голос_обратная)|(голос_произвольная)|(голос_склейка)$",
		"%s"),MetricsParam(
		"бкк",
		false,
		3,
		null,
		""),MetricsParam(
		"isSuccess",
		true,
		4,
		"false|true",
		"%s")),
		listOf(bioModality,isSuccess),
		"ruid_bio"
		)
	

	
	/**
	 * Shares the four-level camera chain with openScreenTakeSelfieCamera. It adds "переснимите" at
	 * ordinal 4.
	 */
	fun openScreenBkkReshoot(): Event = Event(
		"openScreenBkkReshoot",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"сфотографируйте лицо",
		false,
		2,
		null,
		""),MetricsParam(
		"камера",
		false,
		3,
		null,
		""),MetricsParam(
		"переснимите",
		false,
		4,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Same camera chain as openScreenBkkReshoot, ending in "ошибка верификации" at ordinal 4
	 * instead.
	 */
	fun openScreenVerifyReject(): Event = Event(
		"openScreenVerifyReject",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"сфотографируйте лицо",
		false,
		2,
		null,
		""),MetricsParam(
		"камера",
		false,
		3,
		null,
		""),MetricsParam(
		"ошибка верификации",
		false,
		4,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Position 2 is "селфи_переснять" here, whereas tapCameraResultReshoot uses "селфи". The two
	 * reshoot taps therefore produce different entry chains despite sharing the "переснять"
	 * action.
	 */
	fun tapBkkReshoot(): Event = Event(
		"tapBkkReshoot",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"селфи_переснять",
		false,
		2,
		null,
		""),MetricsParam(
		"переснять",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * A single Boolean value fills the variable entry at ordinal 4, after three fixed levels. For
	 * example, eventVerificationResult(true) gives a one-element value list, [true].
	 */
	fun eventVerificationResult(isSuccess:Boolean): Event = Event(
		"eventVerificationResult",
		listOf(MetricsParam(
		"event",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"верификация",
		false,
		2,
		null,
		""),MetricsParam(
		"пройти верификацию",
		false,
		3,
		null,
		""),MetricsParam(
		"isSuccess",
		true,
		4,
		"false|true",
		"%s")),
		listOf(isSuccess),
		"ruid_bio"
		)
	

	
	/**
	 * Opens the registration branch. "зарегистрируйте био" at position 2 is the prefix that the
	 * registration screens below extend.
	 */
	fun openScreenBioRegistration(): Event = Event(
		"openScreenBioRegistration",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"зарегистрируйте био",
		false,
		2,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Identical fixed entries to openScreenBioRegistrationReason. Only the name and the kind at
	 * position 0 differ.
	 */
	fun tapBioRegistrationReason(): Event = Event(
		"tapBioRegistrationReason",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"зарегистрируйте био",
		false,
		2,
		null,
		""),MetricsParam(
		"для чего био",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Screen counterpart of tapBioRegistrationReason, built from the same three fixed levels after
	 * position 0.
	 */
	fun openScreenBioRegistrationReason(): Event = Event(
		"openScreenBioRegistrationReason",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"зарегистрируйте био",
		false,
		2,
		null,
		""),MetricsParam(
		"для чего био",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Drops the "зарегистрируйте био" level and puts "для чего био" at position 2, followed by the
	 * close action.
	 */
	fun tapBioRegistrationReasonClose(): Event = Event(
		"tapBioRegistrationReasonClose",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"для чего био",
		false,
		2,
		null,
		""),MetricsParam(
		"закрыть",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Same prefix as tapBioRegistrationReason, with "зарегистрировать" as the action at position
	 * 3.
	 */
	fun tapBioRegistrationRegister(): Event = Event(
		"tapBioRegistrationRegister",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"зарегистрируйте био",
		false,
		2,
		null,
		""),MetricsParam(
		"зарегистрировать",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Places the selfie step under the registration prefix, so "сфотографируйте лицо" appears here
	 * at position 3 rather than at 2.
	 */
	fun openScreenBioRegistrationSelfie(): Event = Event(
		"openScreenBioRegistrationSelfie",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"зарегистрируйте био",
		false,
		2,
		null,
		""),MetricsParam(
		"сфотографируйте лицо",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Five fixed levels with "селфи" last. This mirrors openScreenTakeSelfieCameraResult but uses
	 * the registration prefix and has no "камера" level.
	 */
	fun openScreenBioRegistrationSelfieResult(): Event = Event(
		"openScreenBioRegistrationSelfieResult",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"зарегистрируйте био",
		false,
		2,
		null,
		""),MetricsParam(
		"сфотографируйте лицо",
		false,
		3,
		null,
		""),MetricsParam(
		"селфи",
		false,
		4,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * The variable bioModality entry is last here, at ordinal 3, after the fixed "экран ошибки с
	 * повтором".
	 */
	fun openScreenBioRegistrationErrorRepeat(bioModality:String): Event = Event(
		"openScreenBioRegistrationErrorRepeat",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"экран ошибки с повтором",
		false,
		2,
		null,
		""),MetricsParam(
		"bioModality",
		true,
		3,
		"^(селфи)|(голос_прямая)|(дул)|(голос_обратная)|(голос_произвольная)|(голос_склейка)$",
		"%s")),
		listOf(bioModality),
		"ruid_bio"
		)
	

	
	/**
	 * Shares the label "экран ошибки с повтором" with the screen above but takes no modality
	 * value. Its value list is empty.
	 */
	fun tapBioRegistrationErrorRepeat(): Event = Event(
		"tapBioRegistrationErrorRepeat",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"экран ошибки с повтором",
		false,
		2,
		null,
		""),MetricsParam(
		"повторить",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Same shape as openScreenBioRegistrationErrorRepeat, with the shorter label "экран ошибки" at
	 * position 2. That label is the only entry that distinguishes the two screens.
	 */
	fun openScreenBioRegistrationError(bioModality:String): Event = Event(
		"openScreenBioRegistrationError",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"экран ошибки",
		false,
		2,
		null,
		""),MetricsParam(
		"bioModality",
		true,
		3,
		"^(селфи)|(голос_прямая)|(дул)|(голос_обратная)|(голос_произвольная)|(голос_склейка)$",
		"%s")),
		listOf(bioModality),
		"ruid_bio"
		)
	

	
	/**
	 * Fixed entries only. The action "на главную" sits under "экран ошибки", matching
	 * openScreenBioRegistrationError's label.
	 */
	fun tapBioRegistrationErrorOnmain(): Event = Event(
		"tapBioRegistrationErrorOnmain",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"экран ошибки",
		false,
		2,
		null,
		""),MetricsParam(
		"на главную",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * A "condition" event whose last fixed entry, "камера", is the one difference from
	 * conditionPermissionMicro.
	 */
	fun conditionPermissionCamera(): Event = Event(
		"conditionPermissionCamera",
		listOf(MetricsParam(
		"condition",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"пермишн",
		false,
		2,
		null,
		""),MetricsParam(
		"камера",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Puts "дул" at position 3 under the registration prefix. The "дул" events that follow drop
	 * the prefix and start with "дул" at position 2.
	 */
	fun openScreenBioRegistrationDul(): Event = Event(
		"openScreenBioRegistrationDul",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"зарегистрируйте био",
		false,
		2,
		null,
		""),MetricsParam(
		"дул",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Same fixed entries after position 0 as openScreenBioRegistrationDulRequirements.
	 */
	fun tapBioRegistrationDulRequirements(): Event = Event(
		"tapBioRegistrationDulRequirements",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"дул",
		false,
		2,
		null,
		""),MetricsParam(
		"требования к фото",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Screen counterpart of tapBioRegistrationDulRequirements, built from the same three levels
	 * after position 0.
	 */
	fun openScreenBioRegistrationDulRequirements(): Event = Event(
		"openScreenBioRegistrationDulRequirements",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"дул",
		false,
		2,
		null,
		""),MetricsParam(
		"требования к фото",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Uses its own label, "требования к дул", at position 2, rather than the two entries "дул" and
	 * "требования к фото" used by the requirements events above.
	 */
	fun tapBioRegistrationDulRequirementsClose(): Event = Event(
		"tapBioRegistrationDulRequirementsClose",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"требования к дул",
		false,
		2,
		null,
		""),MetricsParam(
		"закрыть",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * The action "сделать фото" follows "дул" directly at position 3.
	 */
	fun tapBioRegistrationDulShoot(): Event = Event(
		"tapBioRegistrationDulShoot",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"дул",
		false,
		2,
		null,
		""),MetricsParam(
		"сделать фото",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * "камера" under "дул" at position 3. This is the base that
	 * openScreenBioRegistrationDulCameraResult extends.
	 */
	fun openScreenBioRegistrationDulCamera(): Event = Event(
		"openScreenBioRegistrationDulCamera",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"дул",
		false,
		2,
		null,
		""),MetricsParam(
		"камера",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Five fixed entries ending in "фото дул". The taps below use that same label at position 2.
	 */
	fun openScreenBioRegistrationDulCameraResult(): Event = Event(
		"openScreenBioRegistrationDulCameraResult",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"дул",
		false,
		2,
		null,
		""),MetricsParam(
		"камера",
		false,
		3,
		null,
		""),MetricsParam(
		"фото дул",
		false,
		4,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * First of three taps that share "фото дул" at position 2. They differ only in the action at
	 * position 3 and in the name.
	 */
	fun tapBioRegistrationDulCameraReshoot(): Event = Event(
		"tapBioRegistrationDulCameraReshoot",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"фото дул",
		false,
		2,
		null,
		""),MetricsParam(
		"переснять",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Same layout as tapBioRegistrationDulCameraReshoot, with "закрыть" as the action.
	 */
	fun tapBioRegistrationDulCameraClose(): Event = Event(
		"tapBioRegistrationDulCameraClose",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"фото дул",
		false,
		2,
		null,
		""),MetricsParam(
		"закрыть",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Same layout as tapBioRegistrationDulCameraReshoot, with "продолжить" as the action.
	 */
	fun tapBioRegistrationDulCameraNext(): Event = Event(
		"tapBioRegistrationDulCameraNext",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"фото дул",
		false,
		2,
		null,
		""),MetricsParam(
		"продолжить",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Places "голос" at position 3 under the registration prefix. The value list is empty even
	 * though the voice taps below take a modality.
	 */
	fun openScreenBioRegistrationVoice(): Event = Event(
		"openScreenBioRegistrationVoice",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"зарегистрируйте био",
		false,
		2,
		null,
		""),MetricsParam(
		"голос",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Takes no modality. The fixed "голос" level at position 2 stands where the later voice taps
	 * put the variable bioModality entry.
	 */
	fun tapBioRegistrationVoiceRecord(): Event = Event(
		"tapBioRegistrationVoiceRecord",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"голос",
		false,
		2,
		null,
		""),MetricsParam(
		"записать",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Same layout as conditionPermissionCamera, with "микрофон" as the final entry.
	 */
	fun conditionPermissionMicro(): Event = Event(
		"conditionPermissionMicro",
		listOf(MetricsParam(
		"condition",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"пермишн",
		false,
		2,
		null,
		""),MetricsParam(
		"микрофон",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Uses "зарегистрируйте голос" at position 2 and puts the variable modality at ordinal 3, the
	 * last entry.
	 */
	fun openScreenBioRegistrationVoiceDirection(bioModality:String): Event = Event(
		"openScreenBioRegistrationVoiceDirection",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"зарегистрируйте голос",
		false,
		2,
		null,
		""),MetricsParam(
		"bioModality",
		true,
		3,
		"^(селфи)|(голос_прямая)|(дул)|(голос_обратная)|(голос_произвольная)|(голос_склейка)$",
		"%s")),
		listOf(bioModality),
		"ruid_bio"
		)
	

	
	/**
	 * The variable modality sits at ordinal 2 and the fixed action "закрыть" at 3. The next two
	 * factories have exactly this layout with other actions.
	 */
	fun tapBioRegistrationVoiceClose(bioModality:String): Event = Event(
		"tapBioRegistrationVoiceClose",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"bioModality",
		true,
		2,
		"^(селфи)|(голос_прямая)|(дул)|(голос_обратная)|(голос_произвольная)|(голос_склейка)$",
		"%s"),MetricsParam(
		"закрыть",
		false,
		3,
		null,
		"")),
		listOf(bioModality),
		"ruid_bio"
		)
	

	
	/**
	 * Same layout as tapBioRegistrationVoiceClose, with "начать" as the action.
	 */
	fun tapBioRegistrationVoiceStart(bioModality:String): Event = Event(
		"tapBioRegistrationVoiceStart",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"bioModality",
		true,
		2,
		"^(селфи)|(голос_прямая)|(дул)|(голос_обратная)|(голос_произвольная)|(голос_склейка)$",
		"%s"),MetricsParam(
		"начать",
		false,
		3,
		null,
		"")),
		listOf(bioModality),
		"ruid_bio"
		)
	

	
	/**
	 * Same layout as tapBioRegistrationVoiceClose, with "отправить" as the action.
	 */
	fun tapBioRegistrationVoiceSend(bioModality:String): Event = Event(
		"tapBioRegistrationVoiceSend",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"bioModality",
		true,
		2,
		"^(селфи)|(голос_прямая)|(дул)|(голос_обратная)|(голос_произвольная)|(голос_склейка)$",
		"%s"),MetricsParam(
		"отправить",
		false,
		3,
		null,
		"")),
		listOf(bioModality),
		"ruid_bio"
		)
	

	
	/**
	 * The modality value goes to ordinal 3, between "зарегистрируйте голос" and the fixed
	 * "перезаписать" at ordinal 4. Example: passing "голос_обратная" yields the value list
	 * ["голос_обратная"].
	 */
	fun openScreenBioRegistrationVoiceRewrite(bioModality:String): Event = Event(
		"openScreenBioRegistrationVoiceRewrite",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"зарегистрируйте голос",
		false,
		2,
		null,
		""),MetricsParam(
		"bioModality",
		true,
		3,
		"^(селфи)|(голос_прямая)|(дул)|(голос_обратная)|(голос_произвольная)|(голос_склейка)$",
		"%s"),MetricsParam(
		"перезаписать",
		false,
		4,
		null,
		"")),
		listOf(bioModality),
		"ruid_bio"
		)
	

	
	/**
	 * Same shape as eventVerificationResult: three fixed levels ("биометрия", "саморега", "пройти
	 * саморегу") followed by one Boolean at ordinal 4.
	 */
	fun eventSelfregistrationResult(isSuccess:Boolean): Event = Event(
		"eventSelfregistrationResult",
		listOf(MetricsParam(
		"event",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"саморега",
		false,
		2,
		null,
		""),MetricsParam(
		"пройти саморегу",
		false,
		3,
		null,
		""),MetricsParam(
		"isSuccess",
		true,
		4,
		"false|true",
		"%s")),
		listOf(isSuccess),
		"ruid_bio"
		)
	

	
	/**
	 * Extends the registration "голос" chain with "пересдать все" at ordinal 4. The taps below use
	 * the joined label "голос_пересдать_все" instead.
	 */
	fun openScreenBioRegistrationRewriteAll(): Event = Event(
		"openScreenBioRegistrationRewriteAll",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"зарегистрируйте био",
		false,
		2,
		null,
		""),MetricsParam(
		"голос",
		false,
		3,
		null,
		""),MetricsParam(
		"пересдать все",
		false,
		4,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * "голос_пересдать_все" occupies position 2 as a single entry, with "на главную" as the
	 * action.
	 */
	fun tapBioRegistrationRewriteAllOnmain(): Event = Event(
		"tapBioRegistrationRewriteAllOnmain",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"голос_пересдать_все",
		false,
		2,
		null,
		""),MetricsParam(
		"на главную",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Same layout as tapBioRegistrationRewriteAllOnmain, with "пересдать" as the action.
	 */
	fun tapBioRegistrationRewriteAllRewrite(): Event = Event(
		"tapBioRegistrationRewriteAllRewrite",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"голос_пересдать_все",
		false,
		2,
		null,
		""),MetricsParam(
		"пересдать",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Five fixed entries ending in "успех" under the registration "голос" chain.
	 */
	fun openScreenBioRegistrationSuccess(): Event = Event(
		"openScreenBioRegistrationSuccess",
		listOf(MetricsParam(
		"open_screen",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"зарегистрируйте био",
		false,
		2,
		null,
		""),MetricsParam(
		"голос",
		false,
		3,
		null,
		""),MetricsParam(
		"успех",
		false,
		4,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Keeps only "успех" at position 2 before the action, not the full success-screen chain.
	 */
	fun tapBioRegistrationSuccessOnmain(): Event = Event(
		"tapBioRegistrationSuccessOnmain",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"успех",
		false,
		2,
		null,
		""),MetricsParam(
		"на главную",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Position 2 is the single string "регистрация сфотографируйте лицо". This differs from the
	 * separate "сфотографируйте лицо" entry used elsewhere.
	 */
	fun tapBioRegistrationSelfieClose(): Event = Event(
		"tapBioRegistrationSelfieClose",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"регистрация сфотографируйте лицо",
		false,
		2,
		null,
		""),MetricsParam(
		"закрыть",
		false,
		3,
		null,
		"")),
		listOf(),
		"ruid_bio"
		)
	

	
	/**
	 * Puts the modality at ordinal 2, whereas openScreenBioRegistrationVoiceRewrite puts it at
	 * ordinal 3 after "зарегистрируйте голос". Both events share the fixed label "перезаписать".
	 */
	fun tapBioRegistrationVoiceRewrite(bioModality:String): Event = Event(
		"tapBioRegistrationVoiceRewrite",
		listOf(MetricsParam(
		"tap",
		false,
		0,
		null,
		""),MetricsParam(
		"биометрия",
		false,
		1,
		null,
		""),MetricsParam(
		"bioModality",
		true,
		2,
		"^(селфи)|(голос_прямая)|(дул)|(голос_обратная)|(голос_произвольная)|(голос_склейка)$",
		"%s"),MetricsParam(
		"перезаписать",
		false,
		3,
		null,
		"")),
		listOf(bioModality),
		"ruid_bio"
		)
	


}
