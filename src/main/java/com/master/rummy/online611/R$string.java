/*
 * Integer handles for string resources, the app name plus Firebase and Google service settings.
 * Each field holds only a lookup id, so reading the text needs a resources lookup.
 */
package com.master.rummy.online611;

public final class R$string {
    public static int app_name = 2131755036;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131755056;
    public static int gcm_defaultSenderId = 2131755113;
    public static int google_api_key = 2131755115;
    public static int google_app_id = 2131755116;
    public static int google_crash_reporting_api_key = 2131755117;
    public static int google_storage_bucket = 2131755118;
    public static int project_id = 2131755230;

    private R$string() {}
}
