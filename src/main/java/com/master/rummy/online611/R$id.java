/*
 * View id handles; LuckyWbActivity passes five to findViewById to reach its header, title,
 * progress bar and close button.
 */
package com.master.rummy.online611;

public final class R$id {
    public static int close_btn = 2131230837;
    public static int header_root = 2131230929;
    public static int progressBar = 2131231069;
    public static int textView2 = 2131231181;
    public static int web = 2131231220;
    public static int web_layout = 2131231221;

    private R$id() {}
}
