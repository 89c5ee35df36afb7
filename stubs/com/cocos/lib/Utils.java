// Stand-in for the Cocos engine's com.cocos.lib.Utils, which is not part of this project.
// The engine hides the navigation bar of its game activity here; with no engine there is nothing to hide.
package com.cocos.lib;

public class Utils {
    public static void hideVirtualButton() {
    }
}
