// Stand-in for Unity's player, an engine that no registry serves: it holds the activity that Unity
// hands to plug-ins and prints each message that Unity would receive.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Unity would call the named method on the named scene object. This stub looks nothing up and
     * only prints the line that the tests match.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("Unity <- " + gameObject + "." + method + "(" + message + ")");
    }
}
