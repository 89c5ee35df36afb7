/*
 * Integer handle for the launcher icon resource, ic_launcher.
 */
package com.master.rummy.online611;

public final class R$mipmap {
    public static int ic_launcher = 2131558400;

    private R$mipmap() {}
}
