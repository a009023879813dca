package ru.ixberix.migrant.data.prefs

/**
 * Banner request flags plus cache signatures; the signatures are read-only, and clearPrefs resets
 * the service data.
 */
interface ServicesPrefs {

    /** True, если баннер категорий уже запрошен */
    var isCategoryBannerRequested: Boolean

    /** True, если баннер популярных категорий уже запрошен */
    var isPopularCategoryBannerRequested: Boolean

    /** Подпись для кэширования баннеров */
    val cacheSignatureBanner: String

    /** Подпись для кэширования иконки на главной для услуги */
    val cacheSignatureIconMain: String

    /** Подпись для кэширования иконки на главной для популярной категории */
    val cacheSignaturePopular: String

    /** Очищает информацию о сервисах */
    fun clearPrefs()

}
