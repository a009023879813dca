/*
 * Maps each screen to the string key that names its disclaimer placement. ElapDates and
 * ElapExpressEntry carry the same key string, so code that matches by key cannot tell those two
 * screens apart.
 */
package ru.ixberix.migrant.core.disclaimers.utils

enum class ScreenKey(val key: String) {
    MainScreen("mainScreenPlaceDisclaimer"),
    DocumentsMain("docsScreenPlaceDisclaimer"),
    DocumentsPersonal("personalDocsScreenPlaceDisclaimer"),
    DocumentsEtas("etasDocsScreenPlaceDisclaimer"),
    ServicesMain("servicesScreenPlaceDisclaimer"),
    ElapCountry("countryScreenPlaceDisclaimer"),
    ElapPurpose("purposeScreenPlaceDisclaimer"),
    ElapDates("datesChooseScreenPlaceDisclaimer"),
    ElapExpressEntry("datesChooseScreenPlaceDisclaimer"),
    ElapRegions("regionsScreenPlaceDisclaimer"),
    ElapResult("etasResultScreenPlaceDisclaimer"),
    ElapChildDul("childDulScreenPlaceDisclaimer"),
    FeedsMain("feedsScreenPlaceDisclaimer"),
    Qr("qrScreenPlaceDisclaimer"),
    PassportMain("passportScreenDisclaimer"),
}
