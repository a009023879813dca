package idpoint.domain_usecase.certificate_request

import kotlin.jvm.JvmInline

/**
 * @tag:ServicesLogic
 * Шаг запроса сертификата электронной подписи
 */
sealed interface CertificateRequestStep {
  /**
   * Неизвестный шаг запроса сертификата электронной подписи
   * */
  data object Unknown : CertificateRequestStep

  /**
   * Подготовка выпуска сертификата
   * */
  data object PrepareCertificateIssuing : CertificateRequestStep

  /**
   * @param (command) Команда для отправки информации на устройство
   * */
  @JvmInline
  value class Finished(val command: String) : CertificateRequestStep

  /**
   * Отмена запроса сертификата электронной подписи
   * */
  data object Canceling : CertificateRequestStep

  /**
   * Информация о запросе сертификата электронной подписи
   * */
  data object Info : CertificateRequestStep

  /**
   * Подэтап сбора данных о заявителе
   * */
  @JvmInline
  value class ClientData(
    val substep: CertificateRequestClientDataSubstep
  ) : CertificateRequestStep

  /**
   * Подэтап авторизации в ЕСИА
   * */
  @JvmInline
  value class EsiaAuthorization(
    val substep: CertificateRequestEsiaAuthorizationSubstep
  ) : CertificateRequestStep
}
