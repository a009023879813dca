package ru.ixberix.migrant.core.disclaimers.domain.models

/**
 * Мнемоника дисклеймера
 */
enum class DisclaimerMnemonicDomainModel(name: String) {
    /**
     * Дисклеймеры на главном экране
     */
    SmuMain(name = "SMU_MAIN"),

    /**
     * Дисклеймеры на главном экране Android
     */
    SmuMainAndroid(name = "SMU_MAIN_ANDROID"),

    /**
     * Дисклеймеры для общесистемного использования
     */
    SmuCommon(name = "SMU_COMMON"),

    /**
     * Дисклеймеры для общесистемного использования v2
     */
    SmuCommonV2(name = "SMU_COMMON.V2"),

    /**
     * Дисклеймеры для отдельной услуги
     */
    SmuNa(name = "SMU_NA"),

    /**
     * Дисклеймеры-уведомления внутри раздела Уведомления (размещаются в виде Снекбар)
     */
    SmuInnerSnackbar(name = "SMU_INNER_SNECKBAR"),

    /**
     * Дисклеймеры-уведомления внутри раздела Уведомления (размещаются в виде Информер)
     */
    SmuInnerInformer(name = "SMU_INNER_INFORMER"),
}
