// Stand-in for MobSDK (com.mob): the ShareSDK set-up; nothing to register, since no Mob service is reached.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
