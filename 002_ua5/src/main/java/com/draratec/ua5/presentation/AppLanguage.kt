package com.draratec.ua5.presentation

enum class AppLanguage {
    ENGLISH,
    SLOVENIAN;

    companion object {
        // "sl" gives Slovenian; every other system language gets English.
        fun fromSystemLanguage(code: String): AppLanguage = if (code == "sl") SLOVENIAN else ENGLISH
    }
}

// The help shows desktopHelpSection only on DESKTOP.
enum class AppPlatform {
    ANDROID,
    DESKTOP,
}
