/*
 * Integer handles for theme styles, covering app themes and transparent variants. Each value is an
 * id to pass wherever a style resource is expected.
 */
package com.master.rummy.online611;

public final class R$style {
    public static int AppTheme = 2131820553;
    public static int AppTheme_AppBarOverlay = 2131820554;
    public static int AppTheme_NoActionBar = 2131820555;
    public static int AppTheme_PopupOverlay = 2131820556;
    public static int TransparentFullScreenTheme = 2131821294;
    public static int TransparentTheme = 2131821295;

    private R$style() {}
}
