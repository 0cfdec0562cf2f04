/*
 * Stand-in for Unity's player, the host program that loads this library (see README): it keeps
 * each message sent to the game, in order, and logs it.
 */
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    /** Each message sent, as {object, method, message}. */
    public static final List<String[]> messages = new ArrayList<>();

    /**
     * Unity calls the named object's method; this stub calls none.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        messages.add(new String[]{object, method, message});
        Log.d("Unity", object + "." + method + "(" + message + ")");
    }
}
