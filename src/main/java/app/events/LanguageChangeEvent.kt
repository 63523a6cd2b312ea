package app.events

/** The server holds another language for the session than the one asked for: the screens change to it. */
data class LanguageChangeEvent(val languageCode: String)
