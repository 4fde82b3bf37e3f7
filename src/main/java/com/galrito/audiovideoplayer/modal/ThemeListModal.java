/*
 * Pairs a theme name with a colour value, both kept as plain strings and replaceable through the
 * setters after construction.
 */
package com.galrito.audiovideoplayer.modal;

public class ThemeListModal {

    /**
     * These fields are package-private, so other classes in this package can read or change them
     * without the accessors.
     */
    String themeName;
    String themeColor;

    public ThemeListModal(String themeName,String themeColor)
    {
        this.themeName=themeName;
        this.themeColor=themeColor;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
