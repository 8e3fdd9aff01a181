package com.draratec.ua5.presentation

private val hexColor = Regex("#[0-9A-F]{6}")

// The named colours the help lists, as 0xAARRGGBB.
private val namedColors = linkedMapOf(
    "PURPLE" to 0xFF6A3FB5,
    "YELLOW" to 0xFFF2C12E,
    "BLUE" to 0xFF2F5DA8,
    "GREEN" to 0xFF2E7D4F,
    "RED" to 0xFFB3261E,
    "ORANGE" to 0xFFE0701A,
    "PINK" to 0xFFD9468C,
    "GRAY" to 0xFF6B6B6B,
    "DARK" to 0xFF1E1E24,
)

private fun parseColor(value: String, names: Map<String, Long>): Pair<String, Long>? {
    val name = value.trim().uppercase()
    names[name]?.let { return name to it }
    if (!hexColor.matches(name)) return null
    return name to (0xFF000000 or name.substring(1).toLong(16))
}

/** Perceived brightness of an 0xAARRGGBB colour, 0 (black) to 1 (white). */
fun brightness(argb: Long): Double =
    (0.299 * ((argb shr 16) and 0xFF) + 0.587 * ((argb shr 8) and 0xFF) + 0.114 * (argb and 0xFF)) / 255.0

/** The background theme: a named colour from the help, or any #RRGGBB. */
data class AppColorTheme(val label: String, val argb: Long) {
    val storageValue: String get() = label

    companion object {
        val PURPLE = AppColorTheme("PURPLE", namedColors.getValue("PURPLE"))

        /** DEFAULT is PURPLE; null for a value that is neither a listed name nor #RRGGBB. */
        fun parse(value: String): AppColorTheme? =
            if (value.trim().uppercase() == "DEFAULT") PURPLE
            else parseColor(value, namedColors)?.let { (label, argb) -> AppColorTheme(label, argb) }

        fun fromStoredValue(value: String?): AppColorTheme = value?.let(::parse) ?: PURPLE
    }
}

/** The cursor colour: AUTO follows the background's brightness, else a named colour or #RRGGBB. */
data class AppCursorTheme(val label: String, val argb: Long?) {
    val storageValue: String get() = label

    fun colorOn(backgroundArgb: Long): Long = argb ?: if (brightness(backgroundArgb) > 0.5) 0xFF000000 else 0xFFFFFFFF

    companion object {
        val AUTO = AppCursorTheme("AUTO", null)
        private val names = namedColors + mapOf("WHITE" to 0xFFFFFFFF, "BLACK" to 0xFF000000)

        fun parse(value: String): AppCursorTheme? =
            if (value.trim().uppercase() == "AUTO") AUTO
            else parseColor(value, names)?.let { (label, argb) -> AppCursorTheme(label, argb) }

        fun fromStoredValue(value: String?): AppCursorTheme = value?.let(::parse) ?: AUTO
    }
}
