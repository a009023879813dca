/*
 * Describes an info screen: a title, an optional message, an icon id with an optional URL, and
 * buttons that pair a label with an optional click action.
 */
package ru.ixberix.migrant.ui_components.compose.infoscreen

import ru.ixberix.migrant.utils.StringHolder

data class InfoScreenConfig(
    val title: StringHolder,
    val message:StringHolder? = null,
    val icon: Int,
    val iconUrl:String? = null,
    val buttons: List<InfoScreenButton> = emptyList()
){

    data class InfoScreenButton(
        val buttonText: StringHolder,
        val onClick: (() -> Unit)? = null
    )

    /**
     * Builds a config with one button, or with no buttons when buttonText is null; the default
     * click does nothing.
     */
    constructor(
        title: StringHolder,
        message: StringHolder? = null,
        icon: Int,
        iconUrl: String? = null,
        buttonText: StringHolder? = null,
        onButtonTextClick: () -> Unit = {},
    ) : this(title,message,icon,iconUrl, listOfNotNull(buttonText?.let{ InfoScreenButton(buttonText, onButtonTextClick)}))

    companion object
}
