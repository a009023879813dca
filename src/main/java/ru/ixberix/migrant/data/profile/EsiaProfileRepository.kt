package ru.ixberix.migrant.data.profile

import ru.ixberix.migrant.data.profile.model.AvatarResponse
import ru.ixberix.migrant.data.profile.model.CheckCodeBody
import ru.ixberix.migrant.data.profile.model.CheckMobileUsed
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.data.profile.model.ContactCreateRequest
import ru.ixberix.migrant.data.profile.model.ContactTypeApi
import ru.ixberix.migrant.data.profile.model.ContactsApiModel
import ru.ixberix.migrant.data.profile.model.PersonalResponseApiModel
import ru.ixberix.migrant.data.profile.model.responses.CheckCodeResponse
import ru.ixberix.migrant.data.profile.model.responses.CheckEmailResponse
import ru.ixberix.migrant.data.profile.model.responses.PassRule
import ru.ixberix.migrant.data.profile.model.responses.RegisterEmailResponse

/**
 * Интерфейс для работы с данными в ЕСИА
 */
interface EsiaProfileRepository {

	/**
	 * Получение основных данных анкеты.
	 * @param userId - идентификатор пользователя
	 */
	suspend fun getPersonal(userId: String): PersonalResponseApiModel

	/**
	 * Создаёт ссылку на содержимое аватарки в контуре "Госуслуги".
	 *
	 * @param userId - идентификатор пользователя
	 */
	suspend fun getSquareAvatar(userId: String): AvatarResponse

	/**
	 * Получение списка контактов.
	 */
	suspend fun getContacts(userId: String): ContactsApiModel

	/**
	 * Проверяет, используется ли привязанный к учетной записи телефонный номер (мобильный или стационарный) или адрес электронной почты в других учетных записях.
	 */
	suspend fun checkUsed(type: ContactTypeApi, phoneFormatted: String): CheckMobileUsed

	/**
	 * Создание нового контакта.
	 */
	suspend fun createContact(userId: String, contact: ContactCreateRequest): ContactApiModel

	/**
	 * Редактирует мобильный телефонный номер.
	 */
	suspend fun updateMobilePhone(userId: String, contactId: Int, contact: ContactApiModel): ContactApiModel

	/**
	 * Запрашивает код подтверждения для добавления мобильного телефонного номера.
	 */
	suspend fun repeatCodeEdit(userId: String, contactId: Int): ContactApiModel

	/**
	 * Отменяет запрос в ЕСИA на добавлении мобильного телефонного номера.
	 */
	suspend fun cancelChangeContact(userId: String, contactId: Int): ContactApiModel

	/**
	 * Подтверждает добавление мобильного телефонного номера.
	 */
	suspend fun approveSmsCode(userId: String, contactId: Int, code: String): ContactApiModel

	/**
	 * Функция генерирует случайный пароль/пин-код в зависимости от указанного типа пароля.
	 */
	suspend fun generatePassword(): String

	/**
	 * Функция возвращает правила проверки нового пароля.
	 */
	suspend fun getPasswordRules(lang: String): List<PassRule>

	/**
	 * Функция предназначена для замены пароля учетной записи на новый.
	 */
	suspend fun changePassword(userId: String, oldPassword: String, newPassword: String)

	/**
	 * Проверяет уникальность адреса эл.почты.
	 */
	suspend fun checkBusyEmail(email: String): CheckEmailResponse

	/**
	 * Создание основной эл.почты
	 */
	suspend fun createEmailForFirstTime(userId: String, body: ContactApiModel): RegisterEmailResponse

	/**
	 * Апдейт основного email.
	 */
	suspend fun updateEmail(userId: String, id: Int, body: ContactApiModel): RegisterEmailResponse

	/**
	 * Пересоздание email.
	 */
	suspend fun createEmail(userId: String, id: Int, body: ContactApiModel): RegisterEmailResponse

	/**
	 * Отмена заявки на кодирование основной эл.почты.
	 */
	suspend fun cancelChangesEmail(userId: String, id: Int, body: ContactApiModel): ContactApiModel

	/**
	 * Use this function to refresh ESIA verification code sent to contacts (pre-biometrics)
	 */
	suspend fun updateVrfCodeEmail(userId: String, id: Int, email: String): ContactApiModel
	/**
	 * This overload differs from the one above only in body type. Kotlin picks it when the third
	 * argument is a ContactApiModel, and picks the String variant when the address is passed as
	 * text. If a parameter type changes, existing calls can silently bind to the other overload,
	 * so keep the argument type at each call site explicit.
	 */
	suspend fun updateVrfCodeEmail(userId: String, id: Int, body: ContactApiModel): ContactApiModel

	/**
	 * Validate confirmation code via ESIA with a referrer (used for authorized biometrics)
	 * Now is used for authorized email biometrics
	 */
	suspend fun checkCode(userId: String, docId: Int?, body: CheckCodeBody): CheckCodeResponse

	/**
	 * Methods for unlinking old phone from ESIA account
	 * */
	suspend fun checkCodeForUnlinkOldPhone(userId: String, contactId: Int, code: String): ContactApiModel
	/**
	 * Asks for a new code in the old-phone unlink flow. The code is then checked by
	 * checkCodeForUnlinkOldPhone with the same userId and contactId. No body is sent: the request
	 * is identified only by those two ids.
	 */
	suspend fun refreshCodeForUnlinkOldPhone(userId: String, contactId: Int): ContactApiModel
}
