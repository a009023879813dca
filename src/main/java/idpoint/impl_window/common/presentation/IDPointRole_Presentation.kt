/*
 * Turns an IDPointRole into what the window layer shows: a presentation Role, alone or paired with
 * a title, and fixed texts for certificate issuing and reissuing and for qualified and unqualified
 * document signing in full, short and pending forms. Each mapping is a when expression with no
 * else branch, so it compiles only while it names every IDPointRole value, and a new value must be
 * added to every block here. Every text goes through T, and each getter builds its result anew on
 * every read, with no shared state. FOREIGN_ORGANIZATION reuses the LEGAL_ENTITY role and, in
 * every text but its title, the LEGAL_ENTITY wording.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain.idpoint.IDPointRole
import idpoint.domain_presentation.common.Role
import idpoint.domain_presentation.common.RoleWithTitle
import idpoint.impl_window.common.common.T

/**
 * The Role paired with each title here is the same one toPresentation returns for that value, and
 * the two stay in step only if both are edited together.
 */
val IDPointRole.readableDescription: RoleWithTitle
    get() = when (this) {
        // OFFICIAL gets the individual Role rather than one of its own, yet keeps a title distinct
        // from NATURAL_ENTITY's.
        IDPointRole.OFFICIAL -> RoleWithTitle(Role.INDIVIDUAL,
                T("Госслужащий")
            )

        IDPointRole.ENTREPRENEUR -> RoleWithTitle(
            Role.ENTREPRENEUR,
            T("Индивидуальный предприниматель")
        )

        IDPointRole.LEGAL_ENTITY -> RoleWithTitle(Role.LEGAL,
                T("Юридическое лицо")
            )

        IDPointRole.NATURAL_ENTITY -> RoleWithTitle(Role.INDIVIDUAL,
                T("Физическое лицо")
            )

        IDPointRole.FOREIGN_ORGANIZATION -> RoleWithTitle(Role.LEGAL,
                T("Иностранная организация")
            )
    }

/**
 * Five values fold into three Roles; for example, both OFFICIAL and NATURAL_ENTITY yield
 * INDIVIDUAL, so the Role alone cannot tell them apart.
 */
fun IDPointRole.toPresentation(): Role =
    when (this) {
        IDPointRole.OFFICIAL -> Role.INDIVIDUAL
        IDPointRole.ENTREPRENEUR -> Role.ENTREPRENEUR
        IDPointRole.LEGAL_ENTITY -> Role.LEGAL
        IDPointRole.NATURAL_ENTITY -> Role.INDIVIDUAL
        IDPointRole.FOREIGN_ORGANIZATION -> Role.LEGAL
    }

/**
 * The issuing and reissuing texts follow the same per-value pattern and differ only in their
 * leading word.
 */
val IDPointRole.readableCertificateIssuingDescription: String
    get() = when (this) {
        IDPointRole.OFFICIAL -> T("Выпуск ЭП госслужащего")
        IDPointRole.ENTREPRENEUR -> T("Выпуск ЭП индивидуального предпринимателя")
        IDPointRole.NATURAL_ENTITY -> T("Выпуск ЭП физического лица")
        IDPointRole.LEGAL_ENTITY -> T("Выпуск ЭП юридического лица")
        // This repeats the LEGAL_ENTITY text, so the two values read the same in this label.
        IDPointRole.FOREIGN_ORGANIZATION -> T("Выпуск ЭП юридического лица")
    }

val IDPointRole.readableCertificateReissuingDescription: String
    get() = when (this) {
        IDPointRole.OFFICIAL -> T("Перевыпуск ЭП госслужащего")
        IDPointRole.ENTREPRENEUR -> T("Перевыпуск ЭП индивидуального предпринимателя")
        IDPointRole.NATURAL_ENTITY -> T("Перевыпуск ЭП физического лица")
        IDPointRole.LEGAL_ENTITY -> T("Перевыпуск ЭП юридического лица")
        IDPointRole.FOREIGN_ORGANIZATION -> T("Перевыпуск ЭП юридического лица")
    }

/**
 * The qualified set gives a full sentence for signed documents, a short label, and a pending form
 * for documents still to be signed; the unqualified set below mirrors it value for value.
 */
val IDPointRole.readableDocumentQualifiedSigningFullDescription: String
    get() = when (this) {
        IDPointRole.OFFICIAL -> T("Документы подписаны усиленной квалифицированной подписью должностного лица")
        IDPointRole.ENTREPRENEUR -> T("Документы подписаны усиленной квалифицированной подписью индивидуального предпринимателя")
        IDPointRole.NATURAL_ENTITY -> T("Документы подписаны усиленной квалифицированной подписью физического лица")
        IDPointRole.LEGAL_ENTITY -> T("Документы подписаны усиленной квалифицированной подписью юридического лица")
        IDPointRole.FOREIGN_ORGANIZATION -> T("Документы подписаны усиленной квалифицированной подписью юридического лица")
    }

val IDPointRole.readableDocumentQualifiedSigningShortDescription: String
    get() = when (this) {
        IDPointRole.OFFICIAL -> T("Подписано УКЭП ДЛ")
        IDPointRole.ENTREPRENEUR -> T("Подписано УКЭП ИП")
        IDPointRole.NATURAL_ENTITY -> T("Подписано УКЭП ФЛ")
        IDPointRole.LEGAL_ENTITY -> T("Подписано УКЭП ЮЛ")
        IDPointRole.FOREIGN_ORGANIZATION -> T("Подписано УКЭП ЮЛ")
    }

val IDPointRole.readableDocumentQualifiedSigningWaitDescription: String
    get() = when (this) {
        // Only OFFICIAL's pending text carries a parenthetical suffix, so it does not follow from
        // its short label by the rule the other values use; the unqualified version repeats this.
        IDPointRole.OFFICIAL -> T("Документы будут подписаны УКЭП ДЛ (УЦ ФК)")
        IDPointRole.ENTREPRENEUR -> T("Документы будут подписаны УКЭП ИП")
        IDPointRole.NATURAL_ENTITY -> T("Документы будут подписаны УКЭП ФЛ")
        IDPointRole.LEGAL_ENTITY -> T("Документы будут подписаны УКЭП ЮЛ")
        IDPointRole.FOREIGN_ORGANIZATION -> T("Документы будут подписаны УКЭП ЮЛ")
    }

val IDPointRole.readableDocumentUnqualifiedSigningFullDescription: String
    get() = when (this) {
        IDPointRole.OFFICIAL -> T("Документы подписаны усиленной неквалифицированной подписью должностного лица")
        IDPointRole.ENTREPRENEUR -> T("Документы подписаны усиленной неквалифицированной подписью индивидуального предпринимателя")
        IDPointRole.NATURAL_ENTITY -> T("Документы подписаны усиленной неквалифицированной подписью физического лица")
        IDPointRole.LEGAL_ENTITY -> T("Документы подписаны усиленной неквалифицированной подписью юридического лица")
        IDPointRole.FOREIGN_ORGANIZATION -> T("Документы подписаны усиленной неквалифицированной подписью юридического лица")
    }

val IDPointRole.readableDocumentUnqualifiedSigningShortDescription: String
    get() = when (this) {
        IDPointRole.OFFICIAL -> T("Подписано УНЭП ДЛ")
        IDPointRole.ENTREPRENEUR -> T("Подписано УНЭП ИП")
        IDPointRole.NATURAL_ENTITY -> T("Подписано УНЭП ФЛ")
        IDPointRole.LEGAL_ENTITY -> T("Подписано УНЭП ЮЛ")
        IDPointRole.FOREIGN_ORGANIZATION -> T("Подписано УНЭП ЮЛ")
    }

/**
 * As in every block above, a value left out here is a compile error, not a runtime fallback.
 */
val IDPointRole.readableDocumentUnqualifiedSigningWaitDescription: String
    get() = when (this) {
        IDPointRole.OFFICIAL -> T("Документы будут подписаны УНЭП ДЛ (УЦ ФК)")
        IDPointRole.ENTREPRENEUR -> T("Документы будут подписаны УНЭП ИП")
        IDPointRole.NATURAL_ENTITY -> T("Документы будут подписаны УНЭП ФЛ")
        IDPointRole.LEGAL_ENTITY -> T("Документы будут подписаны УНЭП ЮЛ")
        IDPointRole.FOREIGN_ORGANIZATION -> T("Документы будут подписаны УНЭП ЮЛ")
    }
