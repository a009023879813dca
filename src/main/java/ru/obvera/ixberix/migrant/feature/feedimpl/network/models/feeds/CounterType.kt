/*
 * Lists the feed counter kinds, each with a Russian display name, and groups them into categories
 * in companion lists. Being @Serializable, it encodes by constant name by default, so
 * counterTypeName is a label kept apart from the wire value. A kind may sit in several groups, for
 * example ACCOUNT in both PERSONAL_DATA_COUNTERS and DOCUMENT_COUNTERS.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

import kotlinx.serialization.Serializable

@Serializable
enum class CounterType(val counterTypeName: String) {
    PAYMENT("Оплата"),
    ORDER("Заявления"),
    EQUEUE("Запись на приём"),
    GEPS("Почта"),
    INFO("Новости"),
    SYSTEM("Системные"),
    ACCOUNT("Документы"),
    BIOMETRICS("Биометрия"),
    PROFILE("Профиль"),
    DRAFT("Черновик"),
    ARCHIVE("Архив"),
    IM("Интеграционный модуль"),
    KND_APPEAL_DRAFT("Черновик по досудебному обжалованию КНД"),
    APPEAL("Обращение по заявлению"),
    CLAIM("Обжалование по заявлению"),
    COMPLEX_ORDER("Составное заявление"),
    SIGN("Согласия"),
    GOSQR("ГосQR"),
    PARTNERS("Уведомление"),
    KND_APPEAL("Досудебное обжалование КНД"),
    ACCOUNT_CHILD("Документы детей"),
    LINKED_ACCOUNT("Связанный аккаунт"),
    FEEDBACK("Отзыв"),
    ESIGNATURE("Тип аккаунта"),
    ELECTION_INFO("Событие по выбору"),
    ORGANIZATION("Событие по закрытию ЮЛ"),
    BUSINESSMAN("Событие по закрытию ИП"),
    PAYMENTS_EGISSO("Полученные меры соц поддержки"),
    UNIVERSITY_ENTRANCE("События по обучению"),
    FAKEORDER("События c параметром fakeorder:true"),
    UNIVERSITY_PAID_CONTRACT_ENTRANCE("События c платным договором"),
    SPO_ENTRANCE("События поступления в колледж"),
    TE_ENTRANCE("События целевого обучения")
    ;

    companion object {
        val ORDER_COUNTERS = listOf(ORDER, COMPLEX_ORDER)
        val PAYMENT_COUNTERS = listOf(PAYMENT)
        val GEPS_COUNTERS = listOf(GEPS)
        val NEWS_COUNTERS = listOf(INFO)
        val SIGN_COUNTERS = listOf(SIGN, GOSQR)
        val PERSONAL_DATA_COUNTERS = listOf(ACCOUNT, LINKED_ACCOUNT, PROFILE, BIOMETRICS)
        val EQUEUE_COUNTERS = listOf(EQUEUE)                    // Записи на прием
        val FEEDBACK_COUNTERS = listOf(FEEDBACK)
        /**
         * Holds only the order, mail and personal-data groups, in that order: ORDER,
         * COMPLEX_ORDER, GEPS, ACCOUNT, LINKED_ACCOUNT, PROFILE, BIOMETRICS. flatten would keep
         * duplicates, though none occur here.
         */
        val ALL_COUNTERS = listOf(ORDER_COUNTERS, GEPS_COUNTERS, PERSONAL_DATA_COUNTERS).flatten()
        val DRAFT_COUNTERS = listOf(DRAFT, KND_APPEAL_DRAFT)    // Черновик по заявлению и по обжалованиям решений КНД
        val DOCUMENT_COUNTERS = listOf(ACCOUNT, ACCOUNT_CHILD, LINKED_ACCOUNT)
        /**
         * PROFILE and BIOMETRICS are also in PERSONAL_DATA_COUNTERS, so checks against both groups
         * can match the same type.
         */
        val PROFILE_COUNTERS = listOf(PROFILE, BIOMETRICS, ESIGNATURE)
    }
}
