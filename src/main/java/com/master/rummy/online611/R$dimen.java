/*
 * Integer handle for the single dimension resource, fab_margin.
 */
package com.master.rummy.online611;

public final class R$dimen {
    public static int fab_margin = 2131099810;

    private R$dimen() {}
}
