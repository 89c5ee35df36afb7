/*
 * Layout handle that LuckyWbActivity inflates through setContentView.
 */
package com.master.rummy.online611;

public final class R$layout {
    public static int luckyweblayout = 2131427379;

    private R$layout() {}
}
