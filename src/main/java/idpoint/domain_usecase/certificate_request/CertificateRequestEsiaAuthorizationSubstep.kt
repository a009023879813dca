package idpoint.domain_usecase.certificate_request

import kotlin.jvm.JvmInline

/**
 * @tag:ServicesLogic
 * Сабщагу авторизации в партале госуслуг
 */
sealed interface CertificateRequestEsiaAuthorizationSubstep {
  /** инициализация
   * */
  data object SessionFetching : CertificateRequestEsiaAuthorizationSubstep

  /**
   * Инициадизация завершена
   * @param (url) ссылка авторизации
   * */
  @JvmInline
  value class Authorization(
    val url: String
  ) : CertificateRequestEsiaAuthorizationSubstep

  /**
   * Запрос на отправку кода авторизации
   * */
  data object AuthorizationCodeSending : CertificateRequestEsiaAuthorizationSubstep

  /**
   * Выявлен незаполненный аккаунт госуслуг
   * @param (data) список незаполненных полей, может быть null
   * */
  @JvmInline
  value class UnfilledESIAAccount(
    val data: List<String>?
  ) : CertificateRequestEsiaAuthorizationSubstep

  /**
   * Выявлен неактивированный аккаунт госуслуг
   * */
  data object UnverifiedESIAAccount : CertificateRequestEsiaAuthorizationSubstep

  /**
   * Авторизация не удалась
   * @param (esiaInvalidCode) текст ошибки авторизации, может быть null
   * */
  @JvmInline
  value class AuthorizationFailed(
    val esiaInvalidCode: String?
  ) : CertificateRequestEsiaAuthorizationSubstep


  /**
   * Загрузка не удалась
   * */
  data object Failed : CertificateRequestEsiaAuthorizationSubstep
}
