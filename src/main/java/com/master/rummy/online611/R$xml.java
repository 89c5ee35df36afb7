/*
 * Integer handles for two XML resources, a file path file and network security settings.
 */
package com.master.rummy.online611;

public final class R$xml {
    public static int file_path = 2131951617;
    public static int net_security_config = 2131951619;

    private R$xml() {}
}
