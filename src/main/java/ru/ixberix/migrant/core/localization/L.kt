/*
 * Declares the object L, a tree of nested objects that group string constants by screen, dialog,
 * widget or topic, with a large OtherStrings group at the end for values not tied to one screen.
 * Every member is either a nested object or a const val String, so the compiler inlines each
 * literal where it is used, and nothing here holds state or runs. The values are short
 * identifier-style strings such as trip_data or continue, and the same value often sits under
 * several names in different groups. Those copies are independent: changing one constant's value
 * leaves the others holding the old string. Callers compiled against a constant keep its old
 * literal until they are recompiled.
 */
package ru.ixberix.migrant.core.localization

/**
 * Members are reached by their full path; for example,
 * L.ElapFinishingFragment.ExpressEntryReasonValues.Therapy holds the value therapy. Equal strings
 * cannot be told apart once inlined, so a value at a use site does not reveal which constant
 * supplied it.
 */
object L {
    /**
     * Constants come as title and description pairs, each followed by right-example and
     * wrong-example values. The first pair has one example of each kind. The wrong-example names
     * then continue with Second, Third and Fourth, and their values use both the document_clear
     * and document_visible prefixes, so each value has to be read on its own rather than inferred
     * from its number.
     */
    object BiometriaDocumentScanRequirementsFragment {
        const val BiometriaDocumentScanRequiriesFirstInfoTitle = "document_clear_image_title"
        const val BiometriaDocumentScanRequiriesFirstInfoDesc = "document_clear_image_description"

        const val BiometriaDocumentScanRequiriesFirstRightInfo = "document_clear_right_example"
        const val BiometriaDocumentScanRequiriesFirstWrongInfo = "document_clear_wrong_example"

        const val BiometriaDocumentScanRequiriesSecondInfoTitle = "document_fully_visible_title"
        const val BiometriaDocumentScanRequiriesSecondInfoDescription =
            "document_fully_visible_description"

        const val BiometriaDocumentScanRequiriesSecondRightInfo =
            "document_visible_right_example"
        const val BiometriaDocumentScanRequiriesSecondWrongInfo =
            "document_clear_second_wrong_example"
        const val BiometriaDocumentScanRequiriesThirdWrongInfo =
            "document_visible_wrong_example"
        const val BiometriaDocumentScanRequiriesFourthWrongInfo =
            "document_visible_second_wrong_example"

        /**
         * These two form a block of their own, keyed under a photo_check prefix instead of the
         * document_ prefix that the example values above share.
         */
        const val BiometriaDocumentScanBlockTitle = "photo_check_title"
        const val BiometriaDocumentScanBlockDescription = "photo_check_description"
    }

    /**
     * BiometriaDocumentScanStep holds step_instruction, the same value as BiometriaSelfieStep and
     * BiometriaVoiceStep further down, so the three entry screens' step constants resolve to one
     * identical string.
     */
    object BiometriaDocumentScanInitialFragment {
        const val BiometriaDocumentScanTitle= "take_passport_photo"
        const val BiometriaDocumentScanDescription= "biometria_document_scan_description"
        const val BiometriaDocumentScanStep= "step_instruction"
        const val BiometriaDocumentScanTakePhoto= "take_photo"
    }

    object BiometriaDocumentScanCreationFragment {
        const val BiometriaDocumentScanCreationInstruction = "document_photo_hint"
        const val BiometriaDocumentScanResultInstruction = "document_hint"
    }

    /**
     * BiometriaSelfieTitle holds take_selfie_title, which OtherStrings.TakeSelfieTitle also holds.
     * BiometriaRequiriesToPhoto's photo_requirements_title has no second copy in L.
     */
    object BiometriaSelfieInitialFragment {
        const val BiometriaSelfieDescription = "take_selfie_description"
        const val BiometriaRequiriesToPhoto = "photo_requirements_title"
        const val BiometriaSelfieButton = "take_selfie_action"
        const val BiometriaSelfieTitle = "take_selfie_title"
        const val BiometriaSelfieStep = "step_instruction"
    }

    /**
     * Four requirements get their own constants: facing the camera, a light background, glasses
     * and headwear. Glasses and headwear each have a title, a description, a right example and a
     * wrong example. The face group has no separate background-style ordering, and members are not
     * laid out strictly as title then description, so match by name, not by position.
     */
    object BiometriaSelfieRequirementsFragment {
        const val BiometriaSelfieRequiriesFaceToCameraDescription = "face_forward_description"
        const val BiometriaSelfieRequiriesFaceToCameraTitle = "face_forward_title"
        const val BiometriaSelfieRequiriesBackgroundDescription = "light_background_description"

        const val BiometriaSelfieRequiriesFaceRight = "face_forward_right_example"
        const val BiometriaSelfieRequiriesFaceWrong = "face_forward_wrong_example"

        const val BiometriaSelfieRequiriesBackgroundTitle = "light_background_title"

        const val BiometriaSelfieRequiriesBackgroundRight = "light_background_right_example"
        const val BiometriaSelfieRequiriesBackgroundWrong = "light_background_wrong_example"

        const val BiometriaSelfieRequiriesGlassesTitle = "glasses_match_passport_title"
        const val BiometriaSelfieRequiriesGlassesDescription = "glasses_match_passport_description"

        /**
         * This value keeps the long biometria_selfie_requiries_glasses_right form, unlike the
         * *_example values around it. OtherStrings.GlassesMatchRightExample holds a different
         * value, glasses_match_right_example, so the two constants do not stand in for each other.
         */
        const val BiometriaSelfieRequiriesGlassesRight = "biometria_selfie_requiries_glasses_right"
        const val BiometriaSelfieRequiriesGlassesWrong = "glasses_match_wrong_example"

        const val BiometriaSelfieRequiriesHeaddressTitle = "no_headwear_title"
        const val BiometriaSelfieRequiriesHeaddressDescription = "no_headwear_description"

        const val BiometriaSelfieRequiriesHeaddressRight = "no_headwear_right_example"
        const val BiometriaSelfieRequiriesHeaddressWrong = "no_headwear_wrong_example"
    }

    /**
     * BiometriaSelfieContinue holds continue, the same value as Common.Continue,
     * Profile.ContinueTitle and several dialog buttons. BiometriaSelfieRetakePhoto has its own
     * retake_photo value, distinct from BiometriaErrorFragment's retake.
     */
    object BiometriaSelfieResultFragment {
        const val BiometriaSelfieResultDescription = "selfie_hint"
        const val BiometriaSelfieContinue = "continue"
        const val BiometriaSelfieRetakePhoto = "retake_photo"
    }

    /**
     * Only the microphone title and description live here. The biometric permission dialog values
     * are in Permissions, and the camera access values are in OtherStrings.
     */
    object BiometriaVoicePermissions {
        const val BiometriaVoicePermissionsTitle = "microphone_access_title"
        const val BiometriaVoicePermissionsDescription = "microphone_access_description"
    }

    /**
     * Three re-record values differ: BiometriaVoiceButtonReRecord holds re_record,
     * BiometriaVoiceRewrite holds re_record_voice and BiometriaVoiceRewriteAll holds
     * retake_all_voices. Choosing between redoing one voice and redoing all of them therefore
     * means choosing a different constant. BiometriaVoiceShortHint and BiometriaVoiceHint are also
     * separate values.
     */
    object BiometriaVoiceRecordFragment {
        const val BiometriaVoiceButtonRec = "start_recording"
        const val BiometriaVoiceButtonSend = "send_recording"
        const val BiometriaSending = "recording_sending"
        const val BiometriaVoiceAccept = "recording_preaccepted"
        const val BiometriaVoiceButtonReRecord= "re_record"
        const val BiometriaVoiceHint = "press_button_and_speak"
        const val BiometriaVoiceShortHint = "say_numbers"
        const val BiometriaVoiceRewriteDescription = "too_noisy"

        const val BiometriaVoiceRewrite = "re_record_voice"
        const val BiometriaVoiceRewriteAll = "retake_all_voices"
    }

    /**
     * Mirrors the document and selfie entry objects: a title, a description, the shared
     * step_instruction value, and a button value of its own, record_voice.
     */
    object BiometriaVoiceInitialFragment {
        const val BiometriaVoiceTitle = "record_voice_instruction"
        const val BiometriaVoiceDescription = "voice_recording_hint"
        const val BiometriaVoiceStep = "step_instruction"
        const val BiometriaVoiceRecord= "record_voice"
    }

    /**
     * Holds two values, data_sent_for_verification and status_update_hint, which appear under no
     * other constant in L.
     */
    object BiometriaResult {
        const val BiometriaResultTitle = "data_sent_for_verification"
        const val BiometriaResultDescription = "status_update_hint"
    }

    /**
     * There are two alternative titles: try_retake_photo, and retake_photo_and_voices for retaking
     * everything. Both sit beside one description value, follow_instructions, and one button
     * value, retake.
     */
    object BiometriaErrorFragment {
        const val BiometriaErrorTitle = "try_retake_photo"
        const val BiometriaErrorRetakeAllTitle = "retake_photo_and_voices"
        const val BiometriaErrorDescription = "follow_instructions"
        const val BiometriaErrorButton = "retake"
    }

    /**
     * BiometriaStartWhatMeanBiometria holds biometry_definition. That value differs from
     * biometrics_definition in BiometriaStartHintsDialog, so the two are separate strings despite
     * similar wording.
     */
    object BiometriaStartFragment {
        const val BiometriaStartTitle = "start_biometrics_title"
        const val BiometriaStartWhatMeanBiometria = "biometry_definition"
        const val BiometriaStartWhyBiometriaNeed = "why_biometry_needed"
        const val BiometriaStartDescription = "start_biometrics_description"
        const val BiometriaStartButton = "register_biometrics"
    }

    /**
     * Holds values for two hint dialogs. The Standart, Simplified and Accepted groups each pair a
     * title (standard, simplified, approved) with a description. The two period constants hold
     * separate values, term_two_three_years and term_five_years.
     */
    object BiometriaStartHintsDialog {
        const val BiometriaStartFirstHintsDialogSecondDescription = "biometria_start_first_hints_dialog_second_description"
        const val BiometriaStartFirstHintsDialogFirstDescription = "biometrics_definition"

        const val BiometriaStartSecondDescription = "biometrics_usage_note"

        const val BiometriaStartSimCard = "biometria_start_second_hints_dialog_sim_card"
        const val BiometriaStartTypesOfBiometria = "biometria_start_second_hints_dialog_types_of_bio"
        const val BiometriaStartSecondHintsDialogStandartTitle = "standard"
        const val BiometriaStartSecondHintsDialogStandartDescription = "biometry_usage_extended"
        const val BiometriaStartSecondHintsDialogSimplifiedTitle = "simplified"
        const val BiometriaStartSecondHintsDialogSimplifiedDescription = "biometry_usage_simple"
        const val BiometriaStartSecondHintsDialogAcceptedTitle = "approved"
        /**
         * AcceptedDescrition and FullDescription carry the same value, biometry_usage_full, while
         * FullDescriptionLink adds a _link suffix. Editing one of the first two leaves the other
         * on the old value.
         */
        const val BiometriaStartSecondHintsDialogAcceptedDescrition = "biometry_usage_full"
        const val BiometriaStartSecondHintsDialogPeriodTwoYears = "term_two_three_years"
        const val BiometriaStartSecondHintsDialogPeriodFiveYears = "term_five_years"

        const val BiometriaStartSecondHintsDialogFullDescription = "biometry_usage_full"
        const val BiometriaStartSecondHintsDialogFullDescriptionLink = "biometry_usage_full_link"
    }

    /**
     * BiometriaStartCancel holds cancel, as do BiometriaCloseAlertCancel, Common.Cancel and
     * several dialog objects. The title, description and not-register values are specific to this
     * alert.
     */
    object BiometriaStartAlertDialog {
        const val BiometriaStartAlertTitle = "biometria_start_alert_title"
        const val BiometriaStartAlertDescription = "biometria_start_alert_description"
        const val BiometriaStartNotRegister = "biometria_start_alert_not_register"
        const val BiometriaStartCancel = "cancel"
    }
    /**
     * BiometriaCloseAlertNotRegister holds biometrics_interrupt_action, which
     * OtherStrings.BiometricsInterruptAction also holds. OtherStrings.BiometricsInterruptMessage
     * is a different value from this object's description.
     */
    object BiometriaCloseAlertDialog {
        const val BiometriaCloseAlertTitle = "biometrics_interrupt_title"
        const val BiometriaCloseAlertDescription = "biometrics_interrupt_description"
        const val BiometriaCloseAlertNotRegister= "biometrics_interrupt_action"
        const val BiometriaCloseAlertCancel = "cancel"
    }

    object BirthCountryQuestionFragment {
        const val Description = "enter_as_in_passport"
        /**
         * birth_Country keeps an uppercase C, as does birth_Country_place in
         * ElapFinishingFragment. Kotlin string equality is case-sensitive, so a lowercased copy
         * would be a different string.
         */
        const val Title = "birth_Country"
        /**
         * trip_data is held by six constants: the app-bar titles of this object,
         * MainCountryQuestionFragment, TripPurposeFragment, RegionsChipsFragment and
         * ElapFinishingFragment, plus ElapCommon.Title.
         */
        const val AppBarTitle = "trip_data"
    }

    /**
     * The name AppbarTitle is spelled with a lowercase b, unlike AppBarTitle elsewhere, and
     * references must match that spelling. Its value, registration, is shared with
     * Common.AppBarRegistration, PersonalInfoPage.AppBarTitle and SnilsFragment.AppBarTitle.
     * CodeError's incorrect_code_entered is distinct from Common.IncorrectCode's incorrect_code.
     */
    object CaptchaFragment {
        const val AppbarTitle = "registration"
        const val Title = "enter_code_from_image"
        const val Label = "code"
        const val Hint = "enter_code"

        const val SoundTitle = "listen_code"
        const val RefreshTitle = "another_code"
        const val CodeError = "incorrect_code_entered"
    }

    /**
     * Positive holds continue and Negative holds do_not_cancel.
     * Profile.PhoneScreen.CancelChangeDialog has the same pair, so both cancel dialogs put
     * continue on Positive, not a cancel value.
     */
    object CancelEmailDialog {
        const val Title = "cancel_email_change"
        const val Desc = "enter_new_email"
        const val Negative = "do_not_cancel"
        const val Positive = "continue"
    }

    /**
     * Three nested states each hold a title and a description, and two of them add button values.
     * Expired holds the same two values as EmailInfoScreen.TitleExpired and DescriptionExpired.
     */
    object ChangContactInfoWidget {
        object Expired {
            const val Title = "email_link_expired"
            const val Desc = "resend_email_hint"
        }

        /**
         * The values here name phone access: access_to_phone_required, enter_code_from_phone (also
         * Profile.PhoneScreen.UnlinkDesc) and no_access_to_phone.
         */
        object AddNewEmail {
            const val Title = "access_to_phone_required"
            const val Desc = "enter_code_from_phone"
            const val Btn = "no_access_to_phone"
        }
        /**
         * Phone and Or are two separate values rather than one combined string. Btn holds
         * no_access_to_old_contacts, the same value as ForgottenContacts.AppBarTitle.
         */
        object NeedOldContacts {
            const val Title = "access_to_old_contacts_required"
            const val Desc = "enter_code_from_mail"
            const val Phone = "profile_change_contact_widget_phone_number"
            const val Or = "profile_change_contact_widget_or"
            const val Btn = "no_access_to_old_contacts"
        }
    }

    /**
     * The dots are three separate numbered members rather than a list, so adding a fourth point
     * means declaring a new constant.
     */
    object AccVerifyQuestionDialog {
        const val AccVerifyDialogTitle = "acc_verify_dialog_title"
        const val AccVerifyDialogDot1 = "acc_verify_dialog_dot_1"
        const val AccVerifyDialogDot2 = "acc_verify_dialog_dot_2"
        const val AccVerifyDialogDot3 = "acc_verify_dialog_dot_3"
        const val AccVerifyDialogForWhat = "acc_verify_dialog_for_what"
        const val AccVerifyDialogHowVerify = "acc_verify_dialog_how_verify"
        const val AccVerifyDialogVariants = "acc_verify_dialog_variants"
    }

    /**
     * Title and Text2 use an elctron_ prefix, while Text1 and Text3 use an elap_ prefix. The
     * values must be written exactly as they stand.
     */
    object ElectronAccountingDialog {
        const val Title = "elctron_auth_title"
        const val Text1 = "elap_qr_code_info"
        const val Text2 = "elctron_auth_2"
        const val Text3 = "elap_snils_description"
    }

    /**
     * entry_restriction_notice is also held by ElapFinishingFragment.Restricted, Elaps.Restricted
     * and ElapWidget.ElapRestricted. entry_approved_notice is also held by
     * ElapFinishingFragment.NotRestricted. RestrictedTextClickable adds a _click suffix to the
     * full restricted text value.
     */
    object RestrictionsInfo {
        const val RestrictedTitle = "entry_restriction_notice"
        const val RestrictedText = "entry_restriction_full"
        const val RestrictedTextClickable = "entry_restriction_full_click"

        const val NotRestrictedTitle = "entry_approved_notice"
        const val NotRestrictedText = "entry_approved_full"
    }

    /**
     * Login holds login, shared with Common.Login and Documents.Login. EmailRegistred and
     * SnilsRegistered hold separate already-used values, and each has its own change action,
     * ButtonChange and ChangeSnils.
     */
    object AccountExists {
        const val EmailRegistred = "email_already_used"
        const val SnilsRegistered = "snils_already_used"
        const val FindAccount = "account_found"
        const val Login = "login"
        const val ButtonChange = "change_email"
        const val ButtonNotMe = "not_me"
        const val ChangeSnils = "change_snils"
    }

    /**
     * TitleAuth holds web_login_title, and TitleCreatePassword holds create_password. Neither
     * value appears elsewhere in L.
     */
    object Auth {
        const val TitleCreatePassword = "create_password"
        const val TitleAuth = "web_login_title"
    }

    /**
     * ButtonTitle's change_password is also Profile.ChPasswordTitle. The error values form a
     * general pair, PwdError and PwdCommonError, plus three specific ones for reuse, non-identical
     * entry and a wrong old password. GeneratePwdError is kept separate for a failed generation.
     */
    object ChangePassword {
        const val AppBarTitle = "change_password_title"
        const val OldPwdTitle = "change_password_old_pwd"
        const val NewPwdTitle = "change_password_new_pwd"
        const val RepeatePwd = "change_password_repeate_new_pwd"
        const val GeneratePwd = "change_password_generate"
        const val StorePwd = "change_password_store_pwd"
        const val ButtonTitle = "change_password"

        const val PwdError = "change_password_error"
        const val PwdCommonError = "change_password_common_error"

        const val PwdErrorReuse = "change_password_error_reuse"
        const val PwdErrorNotIdentical = "change_password_error_no_identical"
        const val PweErrorWrongPwd = "change_password_error_old_pwd"

        const val GeneratePwdError = "change_password_generate_error"
    }

    /**
     * AccessMailOrPhoneCheck duplicates OtherStrings.AccessMailOrPhoneCheck. The email side has
     * two description values, while the phone side has one.
     */
    object ContactQuiz {
        const val AccessMailOrPhoneCheck = "access_mail_or_phone_check"

        const val EmailTitle = "email_editing"
        const val EmailDesc = "access_old_mail_check"
        const val EmailDesc2 = "contact_quiz_email_desc2"

        const val PhoneTitle = "phone_editing"
        const val PhoneDesc = "access_old_phone_check"
    }

    /**
     * Title and PersonalDocuments both hold documents, the same value as PersonalDocument.Title.
     * Register holds register, shared with MainPage.RegisterButton.
     */
    object Documents {
        const val Title = "documents"
        const val Login = "login"
        const val Register = "register"
        const val PersonalDocuments = "documents"
        const val Transport = "transport"
        const val Health = "health"
        const val NoDocuments = "no_documents"
        const val NoDocumentsMessage = "no_documents_message"
        const val Family = "family"
        const val Education = "education"
        const val Job = "job"
        const val Footbal = "football"
    }

    /**
     * SomethingWrongDesc and CheckInternet hold the same value, check_internet_and_retry. Refresh
     * holds repeat, TryAgain holds retry and OtherStrings.TryAgain holds try_again, so these three
     * retry-like constants are not interchangeable.
     */
    object Error {
        const val Refresh = "repeat"
        const val SomethingWrong = "unexpected_error"
        const val SomethingWrongDesc = "check_internet_and_retry"
        const val SomethingCrushed = "something_went_wrong"
        const val SupportKnows = "support_notified"
        const val ToMain = "go_to_main"
        const val ServiceUnavailable = "service_unavailable"
        const val ServiceUnavailableDesc = "error_service_unavailable_desc"
        /**
         * LoadErrorTitle and LoadErrorDescription have the same values as
         * Elaps.LoadArchiveErrorTitle and LoadArchiveErrorDescription. CanNotSendData matches
         * ElapSaveErrors.AnotherErrorDescription.
         */
        const val LoadErrorTitle = "data_loading_failed"
        const val LoadErrorDescription = "check_internet_or_later"
        const val CanNotSendData = "cant_send_data"
        const val ErrorTryAgainDescription = "error_try_again_description"

        const val TryAgain = "retry"
        const val TryAgainDescription = "recording_retry"

        const val CheckInternet = "check_internet_and_retry"
        
        const val DataUploadError = "data_upload_error"
        
        const val DataSendFailed = "data_send_failed"
    }

    /**
     * Minutes, Seconds and SendEmailTimer are three separate values, and no single constant here
     * covers a combined time. Document holds the singular document, like Feeds.Documents, unlike
     * the documents held by Documents.Title.
     */
    object MainPage {
        const val Document = "document"
        const val Home = "home"
        const val Services = "services"
        const val RegistrationNotStarted = "registration_title"
        const val RegistrationNotStartedDesc = "registration_description"
        const val RegistrationNotCompleted = "registraton_not_completed"
        const val RegistrationNotCompletedDesc = "registraton_not_completed_desc"
        const val Minutes = "send_email_time_min"
        const val Seconds = "send_email_time_sec"
        const val SendEmailTimer = "send_email_timer"
        const val RegisterButton = "register"
        const val SendEmailAgain = "registraton_send_email_again"
    }

    /**
     * DialogTitle's country_selection is also RegionSearchFragemnt.TitleCountry. ChooseAnother
     * holds choose_another_country, a value distinct from RegionsChipsFragment.ChooseAnother.
     */
    object MainCountryQuestionFragment {
        const val AppBarTitle = "trip_data"
        const val DialogTitle = "country_selection"
        const val ChooseAnother = "choose_another_country"
        /**
         * The leading С of this name is the Cyrillic letter, not the Latin C, so a reference typed
         * with a Latin C will not resolve to it. Common.СancelChanges starts the same way.
         */
        const val СountryOfOrigin = "trip_origin_country"
    }
    /**
     * Title and TripPurpose carry the same value, trip_purpose_your, also held by
     * RegionSearchFragemnt.TitleGoal. OtherStrings.TripPurpose holds a different value,
     * trip_purpose.
     */
    object TripPurposeFragment {
        const val AppBarTitle = "trip_data"
        const val Title = "trip_purpose_your"
        const val TripPurpose = "trip_purpose_your"
        const val AnotherPurpose = "choose_another_purpose"
    }

    /**
     * Holds only trip_data, one of the six constants with that value.
     */
    object ElapCommon{
        const val Title = "trip_data"
    }
    /**
     * ChooseAnother holds choose_another_region. MainCountryQuestionFragment.ChooseAnother and
     * TripPurposeFragment.AnotherPurpose play parallel roles with distinct values.
     */
    object RegionsChipsFragment {
        const val AppBarTitle = "trip_data"
        const val Title = "planned_regions"
        const val ChooseAnother = "choose_another_region"
    }

    /**
     * Restricted and NotRestricted reuse RestrictionsInfo's two title values, and RestrictionDate
     * adds entry_restriction_date. AddChildText's add_child is also
     * ChildListFragment.AddItemTitle, and ExpressEntryReason's express_entry_reason is also
     * ExpectedEntryFragment.ContentTitle.
     */
    object ElapFinishingFragment {
        const val AddChildText = "add_child"
        const val EditChildrensText = "children_data"
        const val Description = "check_trip_data"
        const val InDate = "entry_date"
        const val OutDate = "exit_date"
        const val BirthCountry = "birth_Country_place"
        const val Country = "departure_country"
        const val Regions = "regions_to_visit"
        const val Purpose = "entry_purpose"
        const val ExpressEntry = "express_entry"

        const val Restricted = "entry_restriction_notice"
        const val RestrictionDate = "entry_restriction_date"
        const val NotRestricted = "entry_approved_notice"

        const val TripInfoTitle = "trip"
        const val AppBarTitle = "trip_data"

        const val ButtonText = "confirm_data"
        const val ExpressEntryReason = "express_entry_reason"

        /**
         * ExpectedEntryFragment.ItemDesease, ItemTherapy and ItemDeath repeat the three values
         * desease, therapy and relative_death. The two sets are separate constants, so changing
         * one side leaves the other on the old value.
         */
        object ExpressEntryReasonValues {
            const val Desease = "desease"
            const val Therapy = "therapy"
            const val RelativeDeath = "relative_death"
        }
    }

    /**
     * Three separate description values, named first, second and third, with no title constant in
     * this object.
     */
    object ElapDataQuestionDialog {
       const val ElapDataDialogDescriptionFirst = "elap_data_dialog_description_first"
       const val ElapDataDialogDescriptionSecond = "elap_data_dialog_description_second"
       const val ElapDataDialogDescriptionThird = "elap_data_dialog_description_third"
    }

    /**
     * AppBarSecondText and ArchiveTitle both hold archive, as does Feeds.Archive.
     * NoMoreTripsAvailable's trip_limit_hint is also ElapSaveErrors.MaxNumberDescription, while
     * TripCntWarning has its own max_trip_limit. Empty list and empty archive each have their own
     * title and description values.
     */
    object Elaps {
        const val AddElapTitle = "add_trip"

        const val EmptyTitle = "no_trips"
        const val EmptyDescription = "trip_list_instruction"

        const val NoMoreTripsAvailable = "trip_limit_hint"
        const val TripCntWarning = "max_trip_limit"

        const val LoadArchiveErrorTitle = "data_loading_failed"
        const val LoadArchiveErrorDescription = "check_internet_or_later"

        const val AppBarSecondText = "archive"
        const val Restricted = "entry_restriction_notice"
        const val ArchiveTitle = "archive"

        const val EmptyArchiveTitle = "no_trip_data"
        const val EmptyArchiveDescription = "past_trips_placeholder"

        const val Title = "trips"
    }

    /**
     * Biometric states have separate values: biometrics_required, biometrics_repeat,
     * elap_widget_biometria_registration, and biometrics_check for BiometriaStatusLoading.
     * ShowQrCode holds elap_widget_show_qr_code, not OtherStrings.ShowQrCode's show_qr_code.
     */
    object ElapWidget {
        const val ChangeData = "edit_data"
        const val ElapRestricted = "entry_restriction_notice"
        const val TripInRussia = "trip_to_russia"
        const val StayInRussia = "stay_in_russia"
        const val ElectronicAuth = "elap_auth_trip"
        const val BiometriaInstruction ="biometrics_required"
        const val BiometriaRepeateRegistration ="biometrics_repeat"
        const val BiometriaRegistration = "elap_widget_biometria_registration"
        const val BiometriaStatusLoading = "biometrics_check"
        const val ShowQrCode = "elap_widget_show_qr_code"
    }

    /**
     * Four values repeat Error: AnotherErrorTitle equals Error.SomethingWrong,
     * AnotherErrorDescription equals Error.CanNotSendData, FinalErrorTitle equals
     * Error.SomethingCrushed and FinalErrorDescription equals Error.SupportKnows.
     * MaxNumberDescription shares trip_limit_hint with Elaps. The date-conflict and cancel-dialog
     * values appear only here.
     */
    object ElapSaveErrors {
        const val AnotherErrorTitle = "unexpected_error"
        const val AnotherErrorDescription = "cant_send_data"
        const val ToElapsList = "back_to_trips"
        const val WrongDatesTitle = "trip_dates_conflict"
        const val WrongDatesDescription = "trip_dates_conflict_message"
        const val MaxNumberTitle = "trip_limit_exceeded"
        const val MaxNumberDescription = "trip_limit_hint"
        const val FinalErrorTitle = "something_went_wrong"
        const val FinalErrorDescription = "support_notified"
        const val CancelDialogTitle = "cancel_trip_fill"
        const val CancelDialogDescription = "cancel_trip_warning"
        const val CancelDialogConfirm = "cancel_trip_confirm"
    }

    /**
     * AppBarTitle holds trip_dates_header_title, the same value as TripDatesFragment.AppBarTitle.
     * Of the three reasons, only the death item has its own description value,
     * relative_death_info.
     */
    object ExpectedEntryFragment {
        const val AppBarTitle = "trip_dates_header_title"
        const val ContentTitle = "express_entry_reason"
        const val ItemDesease = "desease"
        const val ItemTherapy = "therapy"
        const val ItemDeath = "relative_death"
        const val ItemDeathDescription = "relative_death_info"
        const val DocsTitle = "express_entry_documents"
        const val DocsDescription = "express_entry_documents_info"
        const val ExpectEntryInfo = "express_entry_info"
    }

    /**
     * Flat account-settings values come first, followed by nested objects for account status,
     * deletion, the add and change dialogs, and the phone screen. DeleteAccoutnTitle,
     * DeleteAccountTitle and DeleteAccount.Title all hold delete_profile.
     */
    object Profile {
        const val AppBarTitle = "account_settings"
        const val AddPhotoTitle = "add_photo"
        const val EmailTitle = "email"
        const val DeleteAccoutnTitle = "delete_profile"
        const val PhoneTitle = "phone_number"
        const val AddValueTitle = "profile_add_title"
        const val ChangeTitle = "profile_change_title"

        const val ContinueTitle="continue"

        const val ChPasswordTitle ="change_password"

        const val DeleteAccountTitle = "delete_profile"

        /**
         * Three constants hold three status values, in member order simplified, standard and
         * confirmed.
         */
        object AccountStatus {
            const val Al10 = "account_status_simplified"
            const val Al15 = "account_status_standard"
            const val Al20 = "account_status_confirmed"
        }

        object DeleteAccount {
            const val Title = "delete_profile"
            const val Description = "profile_and_data_will_be_deleted"
            const val Cancel = "cancel"
            const val Confirm = "go_to_deletion"
        }

        /**
         * Change here holds add, while ChangeDialog.Change holds change. The member name alone
         * therefore does not give the button value.
         */
        object AddDialog {
            const val PhoneTitle = "add_phone_prompt"
            const val EmailTitle = "add_email_prompt"
            const val PhoneDescription = "add_phone_info"
            const val EmailDescription = "add_mail_info"
            const val Cancel = "cancel"
            const val Change = "add"
        }

        object ChangeDialog {
            const val PhoneTitle = "change_phone_prompt"
            const val EmailTitle = "change_mail_prompt"
            const val PhoneDescription = "change_phone_info"
            const val EmailDescription = "change_mail_info"
            const val Cancel = "cancel"
            const val Change = "change"
        }

        /**
         * AddTitle and ChangeTitle hold the same values as AddDialog.PhoneTitle and
         * ChangeDialog.PhoneTitle. The busy and busy-date states each have their own title and
         * description. The unlink trio concerns access to the old phone number.
         */
        object PhoneScreen {
            const val AddTitle = "add_phone_prompt"
            const val ChangeTitle = "change_phone_prompt"

            const val PhoneFieldLabel = "new_phone_number"
            const val PhoneFieldHint = "profile_phone_field_hint"
            const val PhoneFieldDesc = "code_will_be_sent_to_new_phone"
            const val SmsDescription = "confirmation_sms_info"
            const val PhoneCodeTitle = "confirmation_code"
            const val PhoneCodeButton = "request_code"
            const val SmsSendComplete = "sms_sent"
            const val ResendButton = "resend"
            /**
             * RetryExceeded holds code_send_limit_exceeded, the same value as
             * EmailSecondStageScreen.CodeError.
             */
            const val RetryExceeded = "code_send_limit_exceeded"
            const val WrongCode = "invalid_confirmation_code"
            /**
             * WrongCode1 and WrongCode2 are two separate values beside the plain WrongCode.
             * EmailSecondStageScreen has a similar split with CodeError1 and CodeError2.
             */
            const val WrongCode1 = "profile_phone_error_wrong_code_1"
            const val WrongCode2 = "profile_phone_error_wrong_code_2"

            const val BusyTitle = "number_in_another_account"
            const val BusyDesc = "enter_code_to_save_number"

            const val BusyDateTitle = "number_recently_linked"
            const val BusyDateDesc = "number_link_available_date"

            const val UnlinkTitle = "access_to_old_phone_required"
            const val UnlinkDesc = "enter_code_from_phone"
            const val UnlinkButton = "no_access_to_old_phone"

            /**
             * Its Positive and Negative values are the same pair as CancelEmailDialog, continue
             * and do_not_cancel. Desc is specific to the phone case.
             */
            object CancelChangeDialog {
                const val Title = "cancel_phone_change"
                const val Desc = "new_phone_input_required"
                const val Positive = "continue"
                const val Negative = "do_not_cancel"
            }

            /**
             * TimeoutError sits outside CancelChangeDialog, directly in PhoneScreen, so its path
             * is L.Profile.PhoneScreen.TimeoutError.
             */
            const val TimeoutError = "profile_phone_error_timeout"
        }

    }

    /**
     * Generic labels whose values recur under many screen-specific names, among them cancel,
     * continue, yes, no, login and date_format. Changing a value here changes only this constant.
     * Cancel's cancel and NotCancel's do_not_cancel are separate values.
     */
    object Common {
        const val Save = "save"
        const val No = "no"
        const val Yes = "yes"
        const val Logout = "logout"
        const val Login = "login"
        const val NaIxberix = "na_ixberix"
        const val NotSave = "not_save"
        const val Continue = "continue"
        const val DateHint = "date_format"
        const val Add = "add"
        const val Change = "change"
        const val Delete = "delete"
        const val Choose = "select"
        const val DateFrom = "date_from"
        const val DateUntil = "date_until"
        const val Cancel = "cancel"
        const val NotCancel = "do_not_cancel"
        /**
         * ChangeLowerCase holds change_lower_case, a value separate from Change's change.
         */
        const val ChangeLowerCase = "change_lower_case"
        const val RepeatCode = "repeat_code"
        const val NewAccessCode = "new_access_code"
        const val IncorrectCode = "incorrect_code"
        const val EnteredCodeMismatch = "entered_code_mismatch"
        const val MoreDetails = "entry_restriction_details"

        const val AppBarRegistration = "registration"

        /**
         * The name also starts with the Cyrillic С. Its value, cancel_changes, matches
         * EmailSecondStageScreen.CancelButton and EmailInfoScreen.ButtonCancel.
         */
        const val СancelChanges = "cancel_changes"
        const val Close = "close"
    }

    /**
     * AddItemTitle's add_child is also ElapFinishingFragment.AddChildText.
     * OtherStrings.AddMoreChildren and KidsAddFlow.AddAnotherKid hold different values.
     */
    object ChildListFragment {
        const val Title = "children"
        const val AddItemTitle = "add_child"
    }

    /**
     * Nationality holds specify_citizenship rather than citizenship. DialogTitle and DialogMessage
     * are the pair kept for confirming deletion of a child's data.
     */
    object ChildInfoFinalFragment {
        const val PersonalTitle = "personal_data"
        const val Surname = "last_name"

        const val Gender = "gender"
        const val Name = "first_name"
        const val Patronomic = "middle_name"
        const val Male = "male"
        const val Female = "female"

        const val BirthDay = "birthday_title"
        const val BirthPlace = "birth_place"
        const val DeleteChild = "delete_child"
        const val DialogTitle = "confirm_child_data_deletion"
        const val DialogMessage = "reenter_child_data"


        const val Serial = "series"
        const val Number = "number"
        const val IssuedDate = "issue_date"
        const val IssuedBy = "issued_by"
        const val Nationality = "specify_citizenship"
        const val ValidUntilDate = "valid_until"
    }

    /**
     * Common and Error here are nested objects sharing their simple names with L.Common and
     * L.Error. Inside ChildDocumentForm an unqualified Common or Error resolves to the nested one,
     * so the top-level objects must be reached through L.
     */
    object ChildDocumentForm {
        object Common {
            const val Serial = "series"
            const val SerialHint = "serial_field_hint"
            const val Number = "number"
            /**
             * NumberHint holds the same value as SerialHint, serial_field_hint.
             */
            const val NumberHint = "serial_field_hint"
            const val OptionalText = "if_available"
            const val IssueDate = "issue_date"
            const val IssueDateHint = "date_format"
            const val IssuedBy = "issued_by"
            const val IssuedByHint = "issued_by"
            const val Nationality = "specify_citizenship"
            const val NationalityHint = "specify_citizenship"

            const val BirthPlaceHint = "child_place_of_birth"
            const val BirthPlace = "birth_place"
            const val YourBirthPlace = "place_of_birth"

            const val CitizenshipNotExists = "no_citizenship"

            const val ValidUntilDate = "valid_until"
            const val ValidUntilDateHint = "date_format"
        }

        /**
         * Each of the three document-form objects holds a header and an info value. Only the
         * birth-certificate header uses a kid_ prefix.
         */
        object ChildPassportForm {
            const val FormHeader = "child_passport"
            const val FormInfo = "enter_data_as_in_passport"
        }

        object ChildOtherDocForm {
            const val FormHeader = "other_document"
            const val FormInfo = "child_data_from_document"
        }

        object ChildBirthCertForm {
            const val FormHeader = "kid_birth_cert_form_title"
            const val FormInfo = "child_data_from_certificate"
        }

        /**
         * Date checks use several values: invalid_date for format, document_birthdate_in_future,
         * and check_issue_date and issue_date_in_future for the issue-date bounds.
         * DULValidUntilDateError and ErrorDullIssueDateLater match OtherStrings.DulUntilDateError
         * and OtherStrings.ErrorDullIssueDateLater.
         */
        object Error {
            const val SurnameError = "error_surname_symbols"
            const val DulNumberError = "dul_number_error"
            const val DulSerialError = "dul_serial_error"
            const val DateFormatError = "invalid_date"
            const val ErrorDullIssueDateLater = "error_dul_issue_date_later"
            const val DateFuture = "document_birthdate_in_future"
            const val IssueDateErrorMin = "check_issue_date"
            const val IssueDateErrorMax = "issue_date_in_future"

            const val IssuedByError = "error_dul_issued_by"

            const val DULValidUntilDateError = "dul_valid_until_date_error"

            const val BirthPlaceError = "error_dul_birth_place"


        }
    }

    /**
     * ButtonContinue holds the shared continue value. The two instruction values appear nowhere
     * else in L.
     */
    object InfoPinFragment {
        const val ImaginePinCode = "access_code_instruction"
        const val ImaginePinCodeDesc = "access_code_usage_info"
        const val ButtonContinue = "continue"
    }

    /**
     * Logout and Cancel hold the same values as Common.Logout and Common.Cancel.
     * OtherStrings.LogoutPrompt and LogoutInfo are different values.
     */
    object LogoutDialog {
        const val Title = "logout_from_app"
        const val Description = "relogin_alert"
        const val Logout = "logout"
        const val Cancel = "cancel"
    }

    /**
     * IssuedBy here holds document_issued_by_country. EditPassportFragment.IssuedBy holds
     * issued_by and keeps the country value in DocumentIssuedByCountry instead, so the same member
     * name gives different values in the two objects.
     */
    object PassportFragment {
        const val PassportTitle = "passport_doc"
        const val BirthDate = "date_of_birth"
        const val BirthPlace = "birth_place"
        const val ExpiryDate = "valid_until"
        const val Gender = "gender"
        const val Number = "number"
        const val IssueDate = "issue_date"
        const val IssuedBy = "document_issued_by_country"
        const val FirstName = "first_name"
        const val LastName = "last_name"
        const val MiddleName = "middle_name"
        const val Series = "series"
        const val Citizenship = "citizenship"
    }

    /**
     * Field labels are paired with hint values. PatronymicComment's if_available and DateHint's
     * date_format also appear in ChildDocumentForm.Common and Common. The two snackbar values
     * cover a successful save and a failed request.
     */
    object EditPassportFragment {
        const val PassportTitle = "passport_doc"

        const val LastName = "last_name"
        const val SurnameHint = "enter_last_name"
        const val FirstName = "first_name"
        const val NameHint = "enter_first_name"
        const val MiddleName = "middle_name"
        const val PatronymicHint = "enter_middle_name"
        const val PatronymicComment = "if_available"

        const val Gender = "gender"
        const val Male = "male"
        const val Female = "female"

        const val BirthDate = "date_of_birth"
        const val DateHint = "date_format"
        const val BirthPlace = "birth_place"
        const val YourBirthPlace = "place_of_birth"

        const val Citizenship = "citizenship"
        const val SpecifyCitizenship = "specify_citizenship"

        const val Serial = "series"
        const val Number = "number"
        const val IssuedDate = "issue_date"
        const val IssuedBy = "issued_by"
        const val ValidUntil = "valid_until"
        const val DocumentIssuedByCountry = "document_issued_by_country"
        const val DocumentIssuedByCountryHint = "document_issuing_country"

        const val SnackbarTextSuccess = "passport_data_saved"
        const val SnackbarTextError = "request_failed_retry_later"
    }

    /**
     * DateInFutureError holds issue_date_in_future, the same value as
     * ChildDocumentForm.Error.IssueDateErrorMax. SurnameError matches
     * ChildDocumentForm.Error.SurnameError.
     */
    object PersonalInfoFormError{
        const val SurnameError = "error_surname_symbols"
        const val NameError = "error_name_symbols"
        const val DateFormatError = "invalid_date"
        const val ChildAgeOver17Error = "child_too_old"
        const val DateInFutureError = "issue_date_in_future"
        const val DateTodayError  = "cannot_select_today"
    }

    /**
     * The field values match PersonalInfoPage's member for member. This object adds back and
     * cancel dialog values, and its cancel trio equals StopRegistrationDialog's title, description
     * and abort values.
     */
    object PersonalInfoForm {
        const val FormHeader = "personal_data"
        const val FormInfo = "personal_data_hint"
        const val BackDialogTitle = "registration_back_dialog_title"
        const val BackDialogMessage = "registration_back_dialog_message"

        const val CancelDialogTitle = "registration_dialog_title"
        const val CancelDialogDesc = "registration_dialog_description"
        const val CancelDialogAbortButton = "registration_dialog_abort"

        const val FIO = "full_name"

        const val Gender = "gender"
        const val SurnameTitle  = "last_name"
        const val SurnameHint  = "enter_last_name"

        /**
         * SexLabel holds the same value as Gender above it, gender.
         */
        const val SexLabel = "gender"
        const val SexMale = "male"
        const val SexFemale = "female"

        const val NameTitle = "first_name"
        const val NameHint = "enter_first_name"

        const val PartonymicTitle = "middle_name"
        const val PatronymicHint = "enter_middle_name"
        const val PatronymicComment = "if_available"

        const val BirthdayTitle = "date_of_birth"
        const val DateHint = "date_format"

        const val SerialAndNumber = "passport_number"

        const val EmailTitle = "email"
        const val EmailHint = "email_hint"
    }

    /**
     * PersonalInfoPage has the same field values as PersonalInfoForm without the dialog values,
     * plus an AppBarTitle of registration. The two objects are independent, so editing one leaves
     * the other unchanged.
     */
    object PersonalInfoPage {
        const val AppBarTitle = "registration"
        const val FormHeader = "personal_data"
        const val FormInfo = "personal_data_hint"

        const val FIO = "full_name"

        const val Gender = "gender"
        const val SurnameTitle = "last_name"
        const val SurnameHint = "enter_last_name"

        const val SexLabel = "gender"
        const val SexMale = "male"
        const val SexFemale = "female"

        const val NameTitle = "first_name"
        const val NameHint = "enter_first_name"

        const val PartonymicTitle = "middle_name"
        const val PatronymicHint = "enter_middle_name"
        const val PatronymicComment = "if_available"

        const val BirthdayTitle = "date_of_birth"
        const val DateHint = "date_format"

        const val SerialAndNumber = "passport_number"

        const val EmailTitle = "email"
        const val EmailHint = "email_hint"
    }

    /**
     * ErrorTitle and ErrorDescription hold fail_retrieve_data and try_again_later, values separate
     * from the Error object's load-failure pair.
     */
    object DigitalProfile {
        const val DigitalProfileTitle = "digital_profile"

        const val Purpose = "purpose"
        const val ValidUntil = "expiration_date"

        const val QrCode = "qr_code"
        const val Requisites = "requisites"
        const val PeriodOfStay = "stay_period"
        const val ErrorTitle = "fail_retrieve_data"
        const val ErrorDescription = "try_again_later"
    }

    /**
     * Title holds documents and Passport holds passport_doc, the same values used by Documents and
     * by the passport objects.
     */
    object PersonalDocument {
        const val Title = "documents"
        const val Visas = "visas"
        const val Trips = "trips"
        const val Passport = "passport_doc"
        const val Snils = "snils"
        const val Inn = "inn"
        const val Address = "address"
    }

    /**
     * One object holds three titles: TitleRegion, TitleCountry (also
     * MainCountryQuestionFragment.DialogTitle) and TitleGoal (also TripPurposeFragment.Title).
     * Error and SearchHint sit alongside them.
     */
    object RegionSearchFragemnt {
        const val Error = "select_regions_error"
        const val TitleRegion = "select_region"
        const val SearchHint = "search"

        const val TitleCountry = "country_selection"
        const val TitleGoal = "trip_purpose_your"
    }

    /**
     * Citizenship holds specify_citizenship, unlike PassportFragment.Citizenship's citizenship.
     * DocumentIssuedByCountry and its hint match the EditPassportFragment pair.
     */
    object DocumentInfoPage {
        const val ProfileChangeTitle =  "profile_change_title"

        const val Number = "number"
        const val BirthPlace = "birth_place"
        const val IssuedBy = "issued_by"
        const val Citizenship = "specify_citizenship"

        const val PassportDoc =  "passport_doc"
        const val PersonalData =  "personal_data"

        const val DocumentIssuedByCountry = "document_issued_by_country"
        const val DocumentIssuedByCountryHint = "document_issuing_country"
        const val IssuedDate = "issue_date"

        const val ValidUntil =  "valid_until"

        const val Serial = "series"
    }

    /**
     * SnilsInfo1 to SnilsInfo13 are separate numbered values. SnislInfoTitle and SnilsCommnet both
     * hold what_is_snils. SnilsCommnet is declared between SnilsInfo11 and SnilsInfo12, which has
     * no effect on any value.
     */
    object SnilsFragment {
        const val SnilsTitle = "snils"
        const val HaveSnils = "have_snils"
        /**
         * SnilsNoDesc and SnilsYesDesc hold auto_generated and you_need_to_specify, the two values
         * paired with HaveSnils.
         */
        const val SnilsNoDesc = "auto_generated"
        const val SnilsYesDesc = "you_need_to_specify"
        const val SnislInfoTitle = "what_is_snils"
        const val SnilsInfo1 = "snils_definition"
        const val SnilsInfo2 = "snils_purpose"
        const val SnilsInfo3 = "snils_use_for_account_level"
        const val SnilsInfo4 = "snils_use_for_sim"
        const val SnilsInfo5 = "snils_use_for_employment"
        const val SnilsInfo6 = "snils_how_to_get"
        const val SnilsInfo7 = "snils_auto_by_border_entry"
        const val SnilsInfo8 = "snils_manual_application"

        const val SnilsInfo9 =  "where_to_check_snils"
        const val SnilsInfo10 = "check_snils_sfr"
        const val SnilsInfo11 = "check_snils_mfc"


        const val SnilsCommnet = "what_is_snils"

        const val SnilsInfo12 ="check_snils_ixberix"
        const val SnilsInfo13 = "snils_confirmation_note"

        const val SnilsNotFound = "snils_not_found"
        const val SnilsHint = "snils_hint"

        const val AppBarTitle = "registration"
    }

    /**
     * The title, description and abort values match PersonalInfoForm's cancel-dialog trio.
     * RegistrationDialogCancel holds the shared cancel value.
     */
    object StopRegistrationDialog {
        const val RegistrationDialogTitle = "registration_dialog_title"
        const val RegistrationDialogDescription = "registration_dialog_description"
        const val RegistrationDialogAbort = "registration_dialog_abort"
        const val RegistrationDialogCancel = "cancel"
    }

    /**
     * Date checks have distinct values: invalid_date for format, entry_before_today and
     * entry_too_late for range, and entry_after_departure for order. Hour72Warning holds a
     * separate warning value, entry_too_soon.
     */
    object TripDatesFragment {
        const val AppBarTitle = "trip_dates_header_title"
        const val TripDatesInfo = "trip_date_instruction"
        const val InDateHeader = "entry_date"
        const val OutDateHeader = "exit_date"

        const val ErrorDateFormat = "invalid_date"
        const val ErrorDateTooSmall = "entry_before_today"
        const val ErrorDateTooBig = "entry_too_late"
        const val ErrorDatesOrder = "entry_after_departure"
        const val Hour72Warning = "entry_too_soon"
    }

    /**
     * DeleteDialogMessage holds delete_trip_info, the same value as OtherStrings.DeleteTripInfo.
     */
    object TripInfoFragment {
        const val DeleteDialogTitle = "delete_trip"
        const val DeleteDialogMessage = "delete_trip_info"
    }

    /**
     * Two options, each with a title and a description value, under one shared Title.
     */
    object SituationBeforeFragment{
        const val Title = "current_situation"
        const val FirstTitle = "plan_trip_to_russia"
        const val FirstDescription = "preparation_and_post_entry_steps"
        const val SecondTitle = "already_in_russia"
        const val SecondDescription = "services_for_foreigners_in_russia"
    }

    /**
     * RussianBirthCertTitle and KidsTooSmallTitle share no_child_data_needed, while their
     * descriptions differ. Yes and No repeat Common.Yes and Common.No. Passport and OtherDocument
     * repeat passport_doc and other_document.
     */
    object KidsAddFlow {
        const val WithKidsOrNotQuestionTitle = "going_with_children"
        const val IsKidSixAgeQuestionTitle = "add_kid_six_age_question"
        const val IsKidDocFromRussiaQuestionTitle = "birth_cert_in_russia"
        const val KindOfKidDocQuestionTitle = "child_travel_document"

        const val RussianBirthCertTitle = "no_child_data_needed"
        const val KidsTooSmallTitle = "no_child_data_needed"

        const val RussianBirthCertDescription = "russian_birth_cert_optional"
        const val KidsTooSmallDescription = "add_kid_too_small_description"

        const val KidBirthCert = "birth_certificate"
        const val Passport = "passport_doc"
        const val OtherDocument = "other_document"

        const val AddKidPersonalInfo = "child_personal_data"

        const val Yes = "yes"
        const val No = "no"

        const val AddAnotherKid = "add_second_child"

        /**
         * FiveOrLess and SixOrMore use different value prefixes, add_kid_ and age_from_.
         */
        const val FiveOrLess = "add_kid_five_or_less"
        const val SixOrMore = "age_from_six_to_seventeen"
    }

    /**
     * The biometric dialog has a title, a description and four action values; the storage and
     * notification prompts each have a title and message pair. BiometriaPermissionSettings holds
     * settings and BiometriaPermissionNotNow holds not_now.
     */
    object Permissions {
        const val BiometriaPermissionDialogTitle = "biometria_permission_dialog_title"
        const val BiometriaPermissionDialogDescription = "biometria_permission_dialog_description"
        const val BiometriaPermissionAllow = "permission_allow"
        const val BiometriaPermissionDeny = "permission_deny"
        const val BiometriaPermissionSettings = "settings"
        const val BiometriaPermissionNotNow = "not_now"

        const val PermissionStorageTitle = "permission_storage_title"
        const val PermissionStorageMessage = "permission_storage_message"

        const val PermissionNotificationTitle = "permission_notification_title"
        const val PermissionNotificationMessage = "permission_notification_message"
    }

    /**
     * Header, description and button values, none of which recur elsewhere in L.
     */
    object RegistrationIntro {
        const val RegistrationIntroHeader = "fill_passport_data"
        const val RegistrationIntroDescription = "fill_personal_and_passport_data"
        const val RegistrationIntroButton = "fill_form"
    }

    /**
     * Documents holds the singular document, like MainPage.Document, not the documents held by
     * Documents.Title. Archive and Profile share values with Elaps.ArchiveTitle and
     * OtherStrings.Profile.
     */
    object Feeds {
        const val PersonalData = "personal_data"
        const val Profile = "profile"
        const val Draft = "draft"
        const val Archive = "archive"
        const val NewEvent = "new_event"
        const val Message = "message"
        const val Geps ="geps"
        const val Order = "order"
        const val Unread = "unread"
        const val Orders = "orders"
        const val Notifications = "notifications"
        const val Biometric = "biometric"
        const val Documents ="document"

        const val ArchiveEvent ="archive_event"
        const val NotificationEvent = "notification_event"
        const val NewNotification = "new_notification"

        /**
         * ToCancel, MarkAllAsRead and MarkAllNotifyAsRead are three distinct values, and
         * ActionError is a fourth.
         */
        const val ToCancel ="to_cancel"
        const val MarkAllAsRead = "mark_all_as_read"
        const val MarkAllNotifyAsRead = "mark_all_notification_as_read"
        const val ActionError = "action_error"
    }

    /**
     * UnauthServicesStateDescription reuses no_documents_message from
     * Documents.NoDocumentsMessage. Services holds services, as does MainPage.Services.
     */
    object Services {
        const val Services = "services"
        const val DraftDeleted = "draft_deleted"
        const val UnauthServicesStateTitle = "services_not_exist"
        const val UnauthServicesStateDescription = "no_documents_message"
    }

    /**
     * GammaSkziIntroButton holds the generic start value. The intro title and two description
     * values appear only here.
     */
    object SkziGamma {
        const val GammaSkziIntroTitle = "gamma_skzi_intro_title"
        const val GammaSkziIntroDescription = "gamma_skzi_intro_description"
        const val GammaSkziDescription = "gamma_skzi_description"
        const val GammaSkziIntroButton = "start"
    }

    /**
     * WithBank and WithFns each pair with a description value. AppBarTitle holds
     * no_access_to_old_contacts, the same as ChangContactInfoWidget.NeedOldContacts.Btn.
     */
    object ForgottenContacts {
        const val HelpInfo = "more_help_info"
        const val WithBank = "online_through_bank"
        const val WithBankDesc = "select_bank_to_confirm"
        const val AppBarTitle = "no_access_to_old_contacts"
        const val WithFns = "at_service_centers"
        const val WithFnsDesc = "apply_with_documents"
        const val ChangeEmail1 = "change_phone_before_email"
        const val ChangeEmail2 = "enter_code_from_old_contacts"
        const val ChangePhone = "change_phone"
        const val Button = "forgotten_contacts_update_button"
        const val LoadError = "fail_load_banks"
    }

    /**
     * Four numbered dot values are followed by a closing description and a variants value. The two
     * verify constants hold verify_login_on_ixberix and verify_link_ixberix.
     */
    object RegisterQuestionDialog {
        const val Dot1 = "register_question_dialog_dot_1"
        const val Dot2 = "register_question_dialog_dot_2"
        const val Dot3 = "register_question_dialog_dot_3"
        const val Dot4 = "register_question_dialog_dot_4"
        const val LastDescription = "register_question_dialog_last_description"
        const val Variants = "register_question_dialog_variants"
        const val VerifyLoginOnIxberix = "verify_login_on_ixberix"
        const val VerifyLinkIxberix = "verify_link_ixberix"
    }

    /**
     * Seven numbered dots sit between an opening and a last description, followed by a second
     * title and description pair. The object shares its simple name with its first member, so the
     * full path of that member is ElectronicAuthElapDescription.ElectronicAuthElapDescription
     * inside L.
     */
    object ElectronicAuthElapDescription {
        const val ElectronicAuthElapDescription = "electronic_auth_elap_description"
        const val ElectronicAuthElapDot1 = "electronic_auth_elap_dot_1"
        const val ElectronicAuthElapDot2 = "electronic_auth_elap_dot_2"
        const val ElectronicAuthElapDot3 = "electronic_auth_elap_dot_3"
        const val ElectronicAuthElapDot4 = "electronic_auth_elap_dot_4"
        const val ElectronicAuthElapDot5= "electronic_auth_elap_dot_5"
        const val ElectronicAuthElapDot6 = "electronic_auth_elap_dot_6"
        const val ElectronicAuthElapDot7= "electronic_auth_elap_dot_7"
        const val ElectronicAuthElapLastDescription= "electronic_auth_elap_last_description"
        const val ElectronicAuthElapNeedToRegBio= "electronic_auth_elap_need_to_register_bio"
        const val ElectronicAuthElapSecondTitle = "electronic_auth_elap_second_title"
        const val ElectronicAuthElapSecondDescription = "electronic_auth_elap_second_description"
        const val ElectronicAuthElapVariants = "electronic_auth_elap_variants"
    }

    /**
     * Two error values separate an email already used in this account (mail_already_used) from one
     * used in another account (use_in_another_account). CommonError is a third, separate value.
     */
    object EmailFirstStageScreen {
        const val AppBarTitle = "email_editing"
        const val FieldTitle = "new_email"
        const val FieldDesc = "email_confirmation_address"

        const val SecuredEmailDesc = "use_russian_email_services"
        const val SecuredEmailButton = "create_secure_email_short"

        const val Button= "send_email"

        const val CommonError = "profile_email_change_first_stage_common_error"
        const val ErrorInCureentAccount = "mail_already_used"
        const val ErrorInAnotherAccount = "use_in_another_account"
    }

    /**
     * CodeError shares code_send_limit_exceeded with Profile.PhoneScreen.RetryExceeded.
     * CodeError1, CodeError2 and ActionComplete are values of their own.
     */
    object EmailSecondStageScreen {
        const val AppBarTitle = "email_editing"
        const val CancelButton = "cancel_changes"

        const val CommonError = "profile_email_change_second_stage_common_error"

        const val FieldTitle = "new_email"

        const val CodeFieldTitle = "confirmation_code"
        const val CodeFieldHint = "enter_code"
        const val CodeError = "code_send_limit_exceeded"
        const val CodeError1 = "profile_email_change_second_repeat_error1"
        const val CodeError2 = "profile_email_change_second_repeat_error2"

        const val ResendTitle = "resend"
        const val TimerComment = "resend_timer_text"

        const val ContinueButton = "continue"

        const val ActionComplete = "profile_email_change_second_stage_complete"
    }

    /**
     * TitleExpired and DescriptionExpired match ChangContactInfoWidget.Expired. ButtonCancel holds
     * cancel_changes, and the two resend outcomes have separate complete and error values.
     */
    object EmailInfoScreen {
        const val AppBarTitle = "email_editing"

        const val Title = "confirm_new_email"
        const val Description = "check_email_message"
        const val ButtonCancel = "cancel_changes"
        const val ButtonResend = "resend_email"

        const val TitleExpired = "email_link_expired"
        const val DescriptionExpired = "resend_email_hint"

        const val ReturnButton = "back_to_settings"
        const val EmailResendComplete = "profile_email_info_resend_complete"
        const val EmailResendError = "profile_email_info_resend_error"
    }

    /**
     * Holds a single value, no_suitable_app.
     */
    object SnackBars {
        const val NoSuitableApp = "no_suitable_app"
    }

    /**
     * CreateButton holds create_secure and SkipButton holds provide_email.
     * EmailFirstStageScreen.SecuredEmailButton uses yet another value, create_secure_email_short.
     */
    object SecureEmailDialog {
        const val Title = "change_mail_type_prompt"
        const val Desc1 = "create_russian_email_hint"
        const val Desc2 = "use_existing_russian_email"
        const val CreateButton = "create_secure"
        const val SkipButton = "provide_email"
    }

    /**
     * RateAppLike and RateAppDislike are separate values from the dialog's title and description.
     * RateAppError and RateTapCancel are two more distinct values.
     */
    object RateApp{
        const val RateAppDialogTitle = "rate_app_dialog_title"
        const val RateAppDialogDescription = "rate_app_dialog_description"
        const val RateAppChooserTitle="rate_app_chooser_title"
        const val RateAppLike = "rate_app_like"
        const val RateAppDislike="rate_app_dislike"
        const val RateAppError ="rate_app_error"

        const val RateTapCancel ="rate_tap_cancel"
    }

    /**
     * Holds only selfie_camera_hint. OtherStrings.SelfieCameraLightWarning is a separate value.
     */
    object SelfieCreationFragment {
        const val SelfieCreationHint = "selfie_camera_hint"
    }

    /**
     * Members are mostly ordered alphabetically by name and are not tied to one screen. Several
     * repeat values held elsewhere, such as AccessMailOrPhoneCheck (ContactQuiz),
     * DulUntilDateError (ChildDocumentForm.Error), TakeSelfieTitle
     * (BiometriaSelfieInitialFragment) and BiometricsInterruptAction (BiometriaCloseAlertDialog).
     */
    object OtherStrings {
        const val AccessBlockedTitle = "access_blocked_title"
        const val AccessBlockedMessage = "access_blocked_message"
        const val AccessMailOrPhoneCheck = "access_mail_or_phone_check"
        const val AccessPhoneCheck = "access_phone_check"
        const val AddAddressHint = "add_address_hint"
        const val AddMailTypePrompt = "add_mail_type_prompt"
        const val AddMoreChildren = "add_more_children"
        const val AddPhone = "add_phone"
        const val AddPhoneOptions = "add_phone_options"
        const val AddressFormat = "address_format"
        const val AllQuestions = "all_questions"
        const val AllowedCharactersExtended = "allowed_characters_extended"
        const val AllowedCharactersSimple = "allowed_characters_simple"
        /**
         * AttemptsLeftOne, AttemptsLeftFew and AttemptsLeftMany are three separate values. Nothing
         * in this object picks among them by count, and the same holds for the three
         * ConsentsMoreTargets constants below.
         */
        const val AttemptsLeftOne = "attempts_left_one"
        const val AttemptsLeftFew = "attempts_left_few"
        const val AttemptsLeftMany = "attempts_left_many"
        const val Attention = "attention"
        const val AvailableAfterAllFieldsFilled = "available_after_all_fields_filled"
        const val Back = "back"
        const val Biometric = "biometric"
        const val BiometricsInterruptAction = "biometrics_interrupt_action"
        const val BiometricsInterruptMessage = "biometrics_interrupt_message"
        const val BiometricsServicesLink = "biometrics_services_link"
        const val CameraAccessTitle = "camera_access_title"
        const val CameraAccessDescription = "camera_access_description"
        const val CameraPermissionReason = "camera_permission_reason"
        const val ChangePhoto = "change_photo"
        const val CheckDataBeforeSubmit = "check_data_before_submit"
        const val CheckExpiryDate = "check_expiry_date"
        const val CheckSnilsDocuments = "check_snils_documents"
        const val CheckSnilsWebsite = "check_snils_website"
        const val ChildAccountManagement = "child_account_management"
        const val ChildDataDeleted = "child_data_deleted"
        const val ChildNameFromCertificate = "child_name_from_certificate"
        const val ChildNameFromDocument = "child_name_from_document"
        const val ClickToResendEmail = "click_to_resend_email"
        const val Complete = "complete"
        const val ConfirmPhoneChange = "confirm_phone_change"
        const val ConfirmedPhotoTitle = "confirmed_photo_title"
        const val Consent = "consent"
        const val ConsentAddedInfo = "consent_added_info"
        const val ConsentDataList = "consent_data_list"
        const val ConsentIssuedInfo = "consent_issued_info"
        const val ConsentStepProgress = "consent_step_progress"
        const val ConsentValidityIndefinite = "consent_validity_indefinite"
        const val Consents = "consents"
        const val ConsentsOneMoreTarget = "consents_one_more_target"
        const val ConsentsFewMoreTargets = "consents_few_more_targets"
        const val ConsentsManyMoreTargets = "consents_many_more_targets"
        const val ConsentsValidUntil = "consents_valid_until"
        const val ContinueDisabled = "continue_disabled"
        const val Create = "create"
        const val CreateMailInfo = "create_mail_info"
        const val CreateMailPrompt = "create_mail_prompt"
        const val CreateSecureEmail = "create_secure_email"
        const val CreateSecureEmailHint = "create_secure_email_hint"
        const val CreateSecureEmailWithAntispam = "create_secure_email_with_antispam"
        const val DataAccessReason = "data_access_reason"
        const val DataProtection = "data_protection"
        const val DateRange = "date_range"
        const val DeleteProfileInstruction = "delete_profile_instruction"
        const val DeleteProfileIntro = "delete_profile_intro"
        const val DeleteTripInfo = "delete_trip_info"
        const val DocumentFirstNameHint = "document_first_name_hint"
        const val DocumentNoCommaHint = "document_no_comma_hint"
        const val DoubleTapToSelect = "double_tap_to_select"
        const val DulUntilDateError = "dul_valid_until_date_error"
        const val ElectronicSignature = "electronic_signature"
        const val EmailAdding = "email_adding"
        const val EmailChangeWithoutCode = "email_change_without_code"
        const val EmailChanged = "email_changed"
        const val EmailConfirmation = "email_confirmation"
        const val EmailNotificationAddress = "email_notification_address"
        const val EmailSent = "email_sent"
        const val EmploymentNoticeTitle = "employment_notice_title"
        const val EmploymentNoticeDescription = "employment_notice_description"
        const val EnterCodeForAddEmail = "enter_code_for_add_email"
        const val EnterCodeFromMailOrPhone = "enter_code_from_mail_or_phone"
        const val EntryBan = "entry_ban"
        const val EntryBanMore = "entry_ban_more"
        const val EntryMvdOfficeLink = "entry_mvd_office_link"
        const val ErrorCode = "error_code"
        const val ErrorDateAge = "error_date_age_wrong"
        const val ErrorDullIssueDateLater = "error_dul_issue_date_later"
        const val ErrorMaxCharInWord = "max_chars_in_word"
        const val FaceIdPrompt = "face_id_prompt"
        const val FailRequest = "fail_request"
        const val FrequentQuestions = "frequent_questions"
        const val From = "from"
        const val GlassesMatchRightExample = "glasses_match_right_example"
        const val HowToChangeFaster = "how_to_change_faster"
        const val IdentityDocument = "identity_document"
        const val InterdepRequestReason = "interdep_request_reason"
        const val InvalidCode = "invalid_code"
        const val InvalidPhoneFormat = "invalid_phone_format"
        const val KidBirthdate = "kid_birthdate"
        const val LatinDigitsDashOnly = "latin_digits_dash_only"
        /**
         * LatinDigitsDashSlashOnly holds latin_digits_symbols_only, so its value names neither
         * dash nor slash. LatinDigitsDashOnly holds latin_digits_dash_only.
         */
        const val LatinDigitsDashSlashOnly = "latin_digits_symbols_only"
        const val LinkExpiredResendHint = "link_expired_resend_hint"
        const val LoadTripsError = "load_trips_error"
        const val LogoutInfo = "logout_info"
        const val LogoutPrompt = "logout_prompt"
        /**
         * Four separate values cover mail delivery being enabled, failing to enable, being
         * disabled and failing to disable.
         */
        const val MailDeliveryEnabled = "mail_delivery_enabled"
        const val MailDeliveryEnableFailed = "mail_delivery_enable_failed"
        const val MailDeliveryDisabled = "mail_delivery_disabled"
        const val MailDeliveryDisableFailed = "mail_delivery_disable_failed"
        const val MedicalInsuranceTitle = "medical_insurance_title"
        const val MedicalInsuranceDescription = "medical_insurance_description"
        const val Mfc = "mfc"
        const val MfcOffice = "mfc_office"
        const val MobileAppNamePlaceholder = "mobile_app_name_placeholder"
        const val MoreHelpLinkText = "more_help_link_text"
        const val NoContactValue = "no_contact_value"
        /**
         * NoInternetAlertTitle and NoInternetAlertMessage form one pair. NoInternetError is a
         * third, separate value.
         */
        const val NoInternetAlertTitle = "no_internet_alert_title"
        const val NoInternetAlertMessage = "no_internet_alert_message"
        const val NoInternetError = "no_internet_error"
        const val NotificationSettings = "notification_settings"
        const val NumberAlreadyLinked = "number_already_linked"
        const val NumberInUseEnterCode = "number_in_use_enter_code"
        const val NumberInUseTryLogin = "number_in_use_try_login"
        const val OnGosuslug = "on_gosuslug"
        const val OrgWillNotReceiveData = "org_will_not_receive_data"
        const val OrganizationAddress = "organization_address"
        const val PaginationError = "pagination_error"
        const val PassportPhotoInstruction = "passport_photo_instruction"
        const val PhoneChangeWithoutCode = "phone_change_without_code"
        const val PhoneChanged = "phone_changed"
        const val PhoneConfirmation = "phone_confirmation"
        const val PhoneConfirmed = "phone_confirmed"
        const val PreTripInstruction = "pre_trip_instruction"
        const val ProcessingInProgressTitle = "processing_in_progress_title"
        const val ProcessingInProgressSubtitle = "processing_in_progress_subtitle"
        const val Profile = "profile"
        const val ProtectDataInstruction = "protect_data_instruction"
        /**
         * Four proxy date values are kept apart: a range, an expiry, a revocation and a start.
         */
        const val ProxyDateRange = "proxy_date_range"
        const val ProxyExpiredDate = "proxy_expired_date"
        const val ProxyRevokedDate = "proxy_revoked_date"
        const val ProxyStartDate = "proxy_start_date"
        const val RealEstateArea = "real_estate_area"
        const val RegistrationServiceTitle = "registration_service_title"
        const val RegistrationServiceDescription = "registration_service_description"
        const val Relogin = "relogin"
        const val RepeatSmsLoginLater = "repeat_sms_login_later"
        const val RevokedFullInfo = "revoked_full_info"
        const val SearchNoResults = "search_no_results"
        const val SecureReloginRequired = "secure_relogin_required"
        const val SelfieCameraLightWarning = "selfie_camera_light_warning"
        const val SelfieExitPromptTitle = "selfie_exit_prompt_title"
        const val SeriesDashRule = "series_dash_rule"
        const val ServiceCenter = "service_center"
        const val SfrOffice = "sfr_office"
        const val ShowAllRequestsButton = "show_all_requests_button"
        const val ShowQrCode = "show_qr_code"
        /**
         * SignatureExpiresDay1 to SignatureExpiresDay3 are three day-specific values, with a
         * general signature_expires_in_days value declared beside them.
         */
        const val SignatureExpiresDay1 = "signature_expires_day1"
        const val SignatureExpiresDay2 = "signature_expires_day2"
        const val SignatureExpiresDay3 = "signature_expires_day3"
        const val SignatureExpiresInDays = "signature_expires_in_days"
        const val SignatureSnackbarSuccess = "signature_snackbar_success"
        const val SignatureValidityPeriod = "signature_validity_period"
        const val SmsConfirmationMessage = "sms_confirmation_message"
        const val SpecifyAnotherEmail = "specify_another_email"
        const val StatementLinkDetail = "statement_link_detail"
        const val Support = "support"
        const val TakeSelfieTitle = "take_selfie_title"
        const val Theme = "theme"
        /**
         * Theme holds theme, and the three option values are theme_dark, theme_light and
         * theme_system.
         */
        const val ThemeDark = "theme_dark"
        const val ThemeLight = "theme_light"
        const val ThemeSystem = "theme_system"
        const val TouchIdPrompt = "touch_id_prompt"
        const val TripPurpose = "trip_purpose"
        /**
         * TryAgain holds try_again, distinct from Error.TryAgain's retry and Error.Refresh's
         * repeat.
         */
        const val TryAgain = "try_again"
        const val TryLoginOrRestoreAccess = "try_login_or_restore_access"
        const val Understood = "understood"
        const val Until = "until"
        const val Update = "update"
        const val UseStrongerCode = "use_stronger_code"
        const val VerificationFailedTitle = "verification_failed_title"
        const val VerificationFailedSubtitle = "verification_failed_subtitle"
        const val VerificationSuccessTitle = "verification_success_title"
        const val Wait = "wait"
        const val WebRecoveryTitle = "web_recovery_title"
        const val WhatIsElap = "what_is_elap"
        const val WhyConfirmAccount = "why_confirm_account"
        const val WhyFillTripData = "why_fill_trip_data"
        const val WhyRegisterInApp = "why_register_in_app"
        const val WorkPatentTitle = "work_patent_title"
        const val WorkPatentDescription = "work_patent_description"
        const val YouWillNeed = "you_will_need"
    }
}
