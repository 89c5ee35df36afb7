/*
 * Integer handle for the single drawable resource, close.
 */
package com.master.rummy.online611;

public final class R$drawable {
    public static int close = 2131165313;

    private R$drawable() {}
}
