package com.draratec.ua5.presentation

data class HelpSection(val title: String, val items: List<HelpItem>)

/**
 * command is what selecting the item puts in the search field; it is given only where text lists
 * several forms ("#BACKUP or #BA"), otherwise it is the text itself.
 */
data class HelpItem(val text: String, val description: String, val command: String = text)
