// Stand-in for Unity's player class, which only the Unity engine provides: just the field that
// NativeLib.GetUnityActivity reads by reflection. Left out of the library's jar.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
