package ru.obvera.ixberix.migrant.feature.feedimpl.navigation

/**
 * Ключи для передачи данных в навигационный экран "Фид"
 */
class FeedScreens {
    /**
     * Keys are matched as raw strings, and all values here are distinct. Two constants sharing one
     * string would overwrite each other in a single Bundle.
     */
    companion object {

        const val FEED_DIALOG_TITLE_KEY = "FEED_DIALOG_TITLE_KEY"

        const val FEED_DIALOG_DESCRIPTION_KEY = "FEED_DIALOG_DESCRIPTION_KEY"

        const val FEED_DIALOG_BUTTON_KEY = "FEED_DIALOG_BUTTON_KEY"

        const val FEED_DIALOG_MORE_ELK_DATA_KEY = "FEED_DIALOG_MORE_ELK_DATA_KEY"

        const val FEED_POSITION_KEY = "feed_position"

        const val FEED_SUBTITLE_KEY = "feed_subtitle"

        const val FEED_ID_KEY = "feed_id"

        const val FEED_EXT_ID_KEY = "feed_ext_id"

        /**
         * Флаг для определения уже прочитанных сообщений (true - непрочитанное сообщение)
         */
        const val FEED_UNREAD_KEY = "feed_unread"

        /**
         * Флаг, отвечающий за нажатие на кнопку "Назад" на экране фида
         */
        const val FEED_BUTTON_BACK_KEY = "feed_button_back"

        /**
         * Флаг, отвечающий за нажатие на кнопку "Удалить" в боттомшите
         */
        const val FEED_ACTION_KEY = "feed_action"

        /**
         * Флаг, отвечающий за нажатие на кнопку "Удалить" в боттомшите
         */
        const val FEED_ACTION_DELETE = "feed_action_delete"

        /**
         * Флаг, отвечающий за открытие фида на архиве
         */
        const val FEED_IS_ARCHIVE_BUNDLE_KEY = "is_archive_bundle"

        /**
         * Флаг, отвечающий за открытие фида на архиве
         */
        const val FEED_IS_ARCHIVE_KEY = "is_archive"

        const val FEED_MESSAGE_ID_KEY = "message_id"

        /**
         * Three different strings exist for external ids: this one, FEED_EXT_ID_KEY and EXT_ID.
         * The reader must use the same constant as the writer.
         */
        const val FEED_DEEPLINK_PARAM_EXT_ID_KEY = "message_ext_id"

        /**
         * Ключ для результата открытия фрагмента из другого фрагмента
         */
        const val FEED_FRAGMENT_RESULT = "feed_fragment_result"

        /**
         * Ключ для обновления данных фида на вкладке заказов
         */
        const val ORDER_FRAGMENT_REFRESH_KEY = "feed_fragment_refresh_key"

        const val ORDER_FRAGMENT_REFRESH_BUNDLE_KEY = "feed_fragment_refresh_bundle_key"

        const val SNACKBAR_TEXT_RES_KEY = "snackbar_text_res"

        const val FEED_VIEWER_DOCUMENT_KEY = "feed_viewer_document_key"

        const val NEWS_TYPE_KEY = "news_type_key"

        const val FIN_ORGS = "fin_orgs"

        /**
         * These short values carry no feed prefix, so take care they do not clash with other keys
         * put into the same Bundle.
         */
        const val FILTER_ARCHIVE_KEY = "archive"
        const val FILTER_TYPES_KEY = "filter_types"

        /**
         * Ключ для отображения квиза
         */
        const val QUIZ_ARGS_KEY = "quiz_args_key"


        /**
         * Ключ для обновления аргументов на экране фида
         */
        const val FEED_UPDATE_ARGUMENTS_KEY = "feed_update_arguments"

        /**
         * Ключ для передачи данных ошибки PAdES в [FeedViewerFragment]
         */
        const val SIGNATURE_CHECK_ERROR_BUNDLE_KEY = "signature_check_error_bundle"

        /**
         * Ключ для передачи данных ошибки PAdES в [FeedViewerFragment]
         */
        const val SIGNATURE_CHECK_ERROR_KEY = "signature_error_check"

        /**
         * Ключ для перехода на квиз сразу после загрузки [FeedFragment]
         */
        const val OPEN_QUIZ = "open_quiz"

        const val RATE_APP_BOTTOM_SHEET_KEY = "rate_app_bottom_sheet_key"

        const val FEED_TITLE_KEY = "feed_title"

        const val COUNTER_TYPE_KEY = "counter_type"

        const val IS_FROM_PUSH = "is_from_push"

        /**
         * Camel case, unlike the other values. It must match the string the other side uses
         * exactly.
         */
        const val ESERVICE_ID_KEY = "eserviceId"
        const val FEED_PHOTO_VIEWER_PARAM_KEY = "feed_photo_viewer_param_key"

        /**
         * Ключ для передачи переменных из WebView в натив
         */
        const val EXT_ID = "ext_id"
        const val FEED_RESPONSE_KEY = "feed_response"

        const val FEED_WIDGET_REFRESH = "feed_widget_refresh"

        const val ORDER_KEY = "order_type"

        /**
         * Формы заказа документов
         */
        const val DOCUMENTS_IN_ORDER = "DOCUMENTS_IN_ORDER"

        /**
         * Наименование сервиса
         */
        const val SERVICE_NAME = "service_name"

        /**
         * Виджет с заказом документов
         */
        const val DOCUMENTS_IN_ORDER_WIDGET = "documents_in_order_widget"

        /**
         * Виджет с заказом документов
         */
        const val DOCUMENTS_IN_ORDER_FOLDER_WIDGET = "documents_in_order_folder_widget"

    }
}
