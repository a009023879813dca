/*
 * Lists the monitoring events of the cryptographic checks, and a CryptoHealthCheckConfig carries
 * one of them to the callback registered through CryptoHealthCheckContract. Each eventId is the
 * constant's name with its first letter lowercased, so consumers that compare strings should match
 * on eventId rather than on the enum name.
 */
package ru.welsatec.contracts.health_check

/**
 * Типы событий мониторинга для криптографических операций.
 * Группирует события по категориям функциональности системы.
 *
 * @property eventId Идентификатор события
 */
public enum class CryptoHealthCheckEvent(
    public val eventId: String,
) {
    // Инициализация
    SplashScreenInitError("splashScreenInitError"),
    SplashScreenInitSuccess("splashScreenInitSuccess"),
    /**
     * Skip is a third splash outcome beside success and error.
     */
    SplashScreenInitSkip("splashScreenInitSkip"),
    ReinitScreenInitError("reinitScreenInitError"),
    ReinitScreenInitSuccess("reinitScreenInitSuccess"),
    /**
     * The reinit screen reports a user cancellation apart from both success and error.
     */
    ReinitScreenInitCancelled("reinitScreenInitCancelled"),

    // WebView и ESIA
    WebViewPassed("webViewPassed"),
    /**
     * Cancellation and network failure are separate events, so a user abort can be told apart from
     * a connectivity fault.
     */
    CancelledWebView("cancelledWebView"),
    WebViewNetworkError("webViewNetworkError"),
    /**
     * Start and stop form a pair that brackets one SKZI command.
     */
    SkziCommandStart("skziCommandStart"),
    SkziCommandStop("skziCommandStop"),
    WebViewSign("webViewSign"),
    WebViewEsiaStarted("webViewEsiaStarted"),

    // Контейнер
    IntergityCheckOperationSuccess("intergityCheckOperationSuccess"),
    IntegrityCheckOperationError("integrityCheckOperationError"),

    // Gamma
    GammaScreenRequested("gammaScreenRequested"),
    GammaScreenSuccess("gammaScreenSuccess"),
    GammaScreenError("gammaScreenError"),

    // Сертификаты
    CheckRootCertsSuccess("checkRootCertsSuccess"),
    CheckRootCertsError("checkRootCertsError"),

    // Проверка подписи
    QrTeamManagerCreated("qrTeamManagerCreated"),
    QrTeamManagerError("qrTeamManagerError"),
    TrustedPhotoManagerCreated("trustedPhotoManagerCreated"),
    TrustedPhotoManagerError("trustedPhotoManagerError"),

    // Интеграционные проверки
    GostTlsNetworkManagerCreated("gostTlsNetworkManagerCreated"),
    GostTlsNetworkManagerError("gostTlsNetworkManagerError"),
    GostWebViewManagerCreated("gostWebViewManagerCreated"),
    GostWebViewManagerError("gostWebViewManagerError"),

    // Проверка полноты функциональности
    FullValidationQRSuccess("fullValidationQRSuccess"),
    FullValidationTrustedPhotoSuccess("fullValidationTrustedPhotoSuccess"),
    FullValidationQRCodeError("fullValidationQRCodeError"),
    FullValidationTrustedPhotoError("fullValidationTrustedPhotoError"),
    /**
     * Math validation of a trusted photo has its own success and error, apart from full
     * validation.
     */
    MathValidationTrustedPhotoError("mathValidationTrustedPhotoError"),
    MathValidationTrustedPhotoSuccess("mathValidationTrustedPhotoSuccess"),
    GostSockedRequestStarted("gostSockedRequestStarted"),
    GostSockedError("gostSockedError"),
    /**
     * This is not an outcome but a report of versions, which CryptoHealthCheckConfig can carry in
     * its contracts, container and welsatec strings.
     */
    SkziEnvironmentVersions("skziEnvironmentVersions"),

    // WelsatecScreen
    WelsatecScreenCreated("welsatecScreenCreated"),
    /**
     * Created and dismissed mark the start and end of the WelsaTec screen's lifetime.
     */
    WelsatecScreenDismissed("welsatecScreenDismissed"),
}
