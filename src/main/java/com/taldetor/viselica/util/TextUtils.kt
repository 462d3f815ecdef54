package com.taldetor.viselica.util

/**
 * Replaces one char with the given text. For example, "abc".replaceCharAt("X", 1) gives "aXc".
 */
fun String.replaceCharAt(char: String, position: Int) =
    StringBuilder(this).replace(position, position + 1, char).toString()

/**
 * For example, 125 gives "02:05". Minutes are not capped, so 3600 gives "60:00".
 */
fun formatTime(seconds: Int): String {
    val minutes = seconds / 60
    val secs = seconds % 60
    return String.format("%02d:%02d", minutes, secs)
}
