/*
 * Holds the color values that make up one app theme.
 */
package com.galrito.audiovideoplayer.modal

data class ThemeModel constructor(
    val mainThemeColor: Int,
    val mainLightThemeColor: Int,
    val mainLightBgColor: Int,
    val iconColor: Int,
    val iconColor_light: Int) {

}
