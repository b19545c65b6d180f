package com.ralvevex.app13351.model.addon

import com.ralvevex.app13351.model.serverattachment.ServerAttachment

/**
 * A section of an addon page's tab.
 */
data class TabSectionsItem(val id: Int,
                           val title: String?,
                           val description: String?,
                           val imagePreview: String?,
                           val attachments: List<ServerAttachment>,
                           val displayButtonsAsLink: Boolean,
                           val buttons: List<ButtonsItem>)
