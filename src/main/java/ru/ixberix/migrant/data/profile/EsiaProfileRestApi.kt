/*
 * Declares the Retrofit HTTP endpoints for an ESIA profile: personal data, the contact list, phone
 * and email contacts (create, edit, confirm by code, resend code, cancel, unlink an old phone),
 * password generation, rules and change, and the square avatar link. Each suspend method names a
 * constant from Urls, and Retrofit fills {oid} with the user id and {id} with the contact or
 * document id. Several constants hold the same path string, so those methods differ only in HTTP
 * verb, body and response type. The operations match those in EsiaProfileRepository, though some
 * names and parameter shapes differ.
 */
package ru.ixberix.migrant.data.profile

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ru.ixberix.migrant.data.profile.model.AvatarResponse
import ru.ixberix.migrant.data.profile.model.ChangePasswordRequest
import ru.ixberix.migrant.data.profile.model.CheckCodeBody
import ru.ixberix.migrant.data.profile.model.CheckMobileUsed
import ru.ixberix.migrant.data.profile.model.ConfirmUnlinkOldPhoneRequest
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.data.profile.model.ContactCreateRequest
import ru.ixberix.migrant.data.profile.model.ContactTypeApi
import ru.ixberix.migrant.data.profile.model.ContactsApiModel
import ru.ixberix.migrant.data.profile.model.PersonalResponseApiModel
import ru.ixberix.migrant.data.profile.model.base.BaseResponse
import ru.ixberix.migrant.data.profile.model.responses.CheckCodeResponse
import ru.ixberix.migrant.data.profile.model.responses.CheckEmailResponse
import ru.ixberix.migrant.data.profile.model.responses.GeneratePasswordResponse
import ru.ixberix.migrant.data.profile.model.responses.PassRule
import ru.ixberix.migrant.data.profile.model.responses.RegisterEmailResponse

interface EsiaProfileRestApi {

	/**
	 * Allows to edit mobile contact.
	 */
	@PUT(Urls.ADD_OR_EDIT_MOBILE_PHONE)
	suspend fun updateMobilePhone(
		@Path(value = "oid", encoded = true) userId: String,
		@Path(value = "id", encoded = true) contactId: Int,
		@Body contact: ContactApiModel
	) : ContactApiModel

	/**
	 * Allows to approve mobile contact.
	 */
	@POST(Urls.APPROVE_SMS_CODE)
	suspend fun approveSmsCode(
		@Path(value = "oid", encoded = true) userId: String,
		@Path(value = "id", encoded = true) contactId: Int,
		@Query(value = "code", encoded = true) code: String
	) : ContactApiModel

	/**
	 * Allows to cancel changing contact.
	 */
	@POST(Urls.CANCEL_MODIFY_CONTACT)
	suspend fun cancelModifyContact(
		@Path(value = "oid", encoded = true) userId: String,
		@Path(value = "id", encoded = true) contactId: Int
	) : ContactApiModel

	/**
	 * Allows to repeat code to edit contact.
	 */
	@POST(Urls.REPEAT_CODE_EDIT)
	suspend fun repeatCodeEdit(
		@Path(value = "oid", encoded = true) userId: String,
		@Path(value = "id", encoded = true) contactId: Int
	) : ContactApiModel

	/**
	 * Allows get contacts.
	 */
	@GET(Urls.GET_CONTACTS_PATH)
	suspend fun getContacts(
		@Path(value = "oid", encoded = true) userId: String,
		@Query(value = "embed", encoded = true) embed: String = "(elements-1)"
	) : ContactsApiModel

	/**
	 * Allows get user's basic data.
	 */
	@GET(Urls.GET_PROFILE_PATH)
	suspend fun getPersonalData(
		@Path(value = "oid", encoded = true) userId: String,
		@Query(value = "embed", encoded = true) embed: String = Embed.EMBED_ELEMENTS_CONTRACT
	) : PersonalResponseApiModel

	/**
	 * Allows to check used mobile phone
	 */
	@GET(Urls.CHECK_USED_MOBILE)
	suspend fun checkUsedMobile(
		@Query(value = "type", encoded = true) type: String,
		@Query(value = "value", encoded = false) phoneFormatted: String
	) : CheckMobileUsed

	/**
	 * Create User's Contact
	 */
	@POST(Urls.CREATE_CONTACT)
	suspend fun createContact(
		@Path(value = "oid", encoded = true) userId: String,
		@Body body: ContactCreateRequest
	) : ContactApiModel

	/**
	 * Функция генерирует случайный пароль/пин-код в зависимости от указанного типа пароля.
	 */
	@GET(Urls.GENERATE_PASSWORD)
	suspend fun generatePassword() : GeneratePasswordResponse

	/**
	 * Функция возвращает правила проверки нового пароля.
	 */
	@GET(Urls.PASSWORD_RULES)
	suspend fun getPasswordRules(
		@Query(value = "lang") lang : String = "ru"
	) : List<PassRule>

	/**
	 * Функция предназначена для замены пароля учетной записи на новый.
	 */
	@PUT(Urls.CHANGE_PASSWORD)
	suspend fun changePassword(
		@Path(value = "oid", encoded = true) userId: String,
		@Body changePasswordRequest: ChangePasswordRequest
	) : BaseResponse

	/**
	 * Проверяет уникальность адреса эл.почты.
	 */
	@GET(Urls.CHECK_BUSY_EMAIL)
	suspend fun checkEmail(
		@Query("value") value: String,
		@Query("type") contactType: String = ContactTypeApi.EMAIL.type,
	) : CheckEmailResponse

	/**
	 * Создание основной эл.почты
	 */
	@POST(Urls.CREATE_CONTACT)
	suspend fun createEmailForFirstTime(
		@Path(value = "oid", encoded = true) userId: String,
		@Body body: ContactApiModel
	) : RegisterEmailResponse

	/**
	 * Апдейт основного email.
	 */
	@PUT(Urls.CREATE_UPDATE_DELETE_CURRENT_EMAIL)
	suspend fun updateEmail(
		@Path(value = "oid", encoded = true) userId: String,
		@Path(value = "id", encoded = true) docId: Int,
		@Body body: ContactApiModel
	) : RegisterEmailResponse

	/**
	 * Повторно запрашивает код подтверждения для эл.почты.
	 */
	@POST(Urls.UPDATE_SEND_CODE_AGAIN_EMAIL)
	suspend fun updateVrfCodeEmail(
		@Path(value = "oid", encoded = true) userId: String,
		@Path(value = "id", encoded = true) docId: Int,
		@Body email: String
	) : ContactApiModel

	/**
	 * Повторно запрашивает код для удаления старого мобильного телефонного номера.
	 */
	@POST(Urls.REFRESH_CODE_FOR_OLD_PHONE)
	suspend fun refreshCodeForUnlinkOldPhone(
		@Path(value = "oid", encoded = true) userId: String,
		@Path(value = "id", encoded = true) contactId: Int
	) : ContactApiModel

	/**
	 * Подтверждает удаление старого мобильного телефонного номера.
	 */
	@POST(Urls.CONFIRM_UNLINK_OLD_PHONE)
	suspend fun checkCodeForUnlinkOldPhone(
		@Path(value = "oid", encoded = true) userId: String,
		@Path(value = "id", encoded = true) contactId: Int,
		@Body request: ConfirmUnlinkOldPhoneRequest
	) : ContactApiModel

	/**
	 * Повторно запрашивает код подтверждения для эл.почты.
	 */
	@POST(Urls.UPDATE_VRF_CODE_EMAIL)
	suspend fun updateVrfCodeEmail(
		@Path(value = "oid", encoded = true) userId: String,
		@Path(value = "id", encoded = true) docId: Int,
		@Body body: ContactApiModel
	) : ContactApiModel

	/**
	 * Отмена заявки на кодирование основной эл.почты.
	 */
	@POST(Urls.CANCEL_UPDATE_EMAIL)
	suspend fun cancelEmail(
		@Path(value = "oid", encoded = true) userId: String,
		@Path(value = "id", encoded = true) docId: Int,
		@Body body: ContactApiModel
	) : ContactApiModel

	@POST(Urls.CONFIRM_CODE)
	suspend fun checkCode(
		@Path(value = "oid", encoded = true) userId: String,
		@Path(value = "id", encoded = true) docId: Int?,
		@Body body: CheckCodeBody
	) : CheckCodeResponse

	/**
	 * Создаёт ссылку на содержимое аватарки в контуре "Госуслуги".
	 *
	 * @param userId - идентификатор пользователя
	 */
	@GET(Urls.GET_SQUARE_AVATAR_PATH)
	suspend fun getSquareAvatarUrl(
		@Path(value = "oid", encoded = true) userId: String
	): AvatarResponse

	/**
	 * Holds the embed query value that getPersonalData sends by default. getContacts does not use
	 * it; it passes its own literal "(elements-1)".
	 */
	object Embed {

		/**
		 * Because the embed query is marked encoded = true, the parentheses, dots and comma go
		 * into the URL unescaped.
		 */
		const val EMBED_ELEMENTS_CONTRACT = "(documents.elements,contacts.elements)"
	}

	/**
	 * Paths without a leading slash resolve relative to the Retrofit base URL. They use three
	 * prefixes: esia-rs/api/public/v1, esia-rs/api/public/v5 (profile only) and rs/prns.
	 */
	object Urls {

		/**
		 * Добавление/редактирование мобильного телефонного номера.
		 */
		const val ADD_OR_EDIT_MOBILE_PHONE = "esia-rs/api/public/v1/prns/{oid}/ctts/{id}"

		/**
		 * The confirmation code goes in the "code" query parameter with encoded = true, so it is
		 * appended as-is.
		 */
		const val APPROVE_SMS_CODE = "rs/prns/{oid}/ctts/{id}/cfm"

		/**
		 * The type string and the phone are sent as query parameters. The "value" parameter has
		 * encoded = false, so Retrofit percent-encodes the phone.
		 */
		const val CHECK_USED_MOBILE = "esia-rs/api/public/v1/ctt/used"

		/**
		 * This is the same path as CHECK_USED_MOBILE. checkEmail sets the type query to
		 * ContactTypeApi.EMAIL.type unless a caller overrides it.
		 */
		const val CHECK_BUSY_EMAIL = "esia-rs/api/public/v1/ctt/used"

		/**
		 * POST with a ConfirmUnlinkOldPhoneRequest body; the path ends in cfmOld, not cfm as in
		 * APPROVE_SMS_CODE.
		 */
		const val CONFIRM_UNLINK_OLD_PHONE = "rs/prns/{oid}/ctts/{id}/cfmOld"

		/**
		 * Two methods share this path: createContact posts a ContactCreateRequest and
		 * createEmailForFirstTime posts a ContactApiModel. The two calls expect different response
		 * types.
		 */
		const val CREATE_CONTACT = "esia-rs/api/public/v1/prns/{oid}/ctts/"
		
		/**
		 * cancelModifyContact POSTs here with no body.
		 */
		const val CANCEL_MODIFY_CONTACT = "esia-rs/api/public/v1/prns/{oid}/ctts/{id}/alt-cancel"

		/**
		 * This is the same path as CANCEL_MODIFY_CONTACT, but cancelEmail sends a ContactApiModel
		 * body.
		 */
		const val CANCEL_UPDATE_EMAIL = "esia-rs/api/public/v1/prns/{oid}/ctts/{id}/alt-cancel"

		/**
		 * repeatCodeEdit POSTs here with no body; UPDATE_VRF_CODE_EMAIL resolves to the same path.
		 */
		const val REPEAT_CODE_EDIT = "esia-rs/api/public/v1/prns/{oid}/ctts/{id}/rfrCode"

		/**
		 * The leading slash makes Retrofit resolve this against the host root, dropping any path
		 * segment in the base URL.
		 */
		const val GET_CONTACTS_PATH = "/rs/prns/{oid}/ctts"

		/**
		 * This is the only v5 endpoint here; the others under esia-rs use v1.
		 */
		const val GET_PROFILE_PATH = "esia-rs/api/public/v5/prns/{oid}"

		/**
		 * Returns a GeneratePasswordResponse wrapper, whereas the repository contract exposes a
		 * plain String.
		 */
		const val GENERATE_PASSWORD = "esia-rs/api/public/v1/pwd/random"

		/**
		 * GET with a lang query parameter that defaults to "ru".
		 */
		const val PASSWORD_RULES = "esia-rs/api/public/v1/pwd/check"

		/**
		 * PUT with a ChangePasswordRequest body; the BaseResponse is the only result.
		 */
		const val CHANGE_PASSWORD = "esia-rs/api/public/v1/prns/{oid}/sec"

		/**
		 * This is the same path as ADD_OR_EDIT_MOBILE_PHONE, and updateEmail also uses PUT, so the
		 * two requests differ only in the body sent.
		 */
		const val CREATE_UPDATE_DELETE_CURRENT_EMAIL = "esia-rs/api/public/v1/prns/{oid}/ctts/{id}"

		/**
		 * updateVrfCodeEmail with a ContactApiModel body POSTs here.
		 */
		const val UPDATE_VRF_CODE_EMAIL = "esia-rs/api/public/v1/prns/{oid}/ctts/{id}/rfrCode"

		/**
		 * refreshCodeForUnlinkOldPhone POSTs here without a body.
		 */
		const val REFRESH_CODE_FOR_OLD_PHONE = "esia-rs/api/public/v1/prns/{oid}/ctts/{id}/rfrCodeOld"

		/**
		 * This shares the rfrCodeOld ending with REFRESH_CODE_FOR_OLD_PHONE but uses the rs/prns
		 * prefix. The String-body overload of updateVrfCodeEmail POSTs here.
		 */
		const val UPDATE_SEND_CODE_AGAIN_EMAIL = "rs/prns/{oid}/ctts/{id}/rfrCodeOld"

		/**
		 * The same string as CONFIRM_UNLINK_OLD_PHONE.
		 */
		const val CONFIRM_CODE = "rs/prns/{oid}/ctts/{id}/cfmOld"

		/**
		 * The only path under pso; getSquareAvatarUrl substitutes the user id into it.
		 */
		const val GET_SQUARE_AVATAR_PATH = "esia-rs/api/public/v1/pso/{oid}/avt/square"
	}
}
