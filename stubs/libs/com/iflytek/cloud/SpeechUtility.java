// Stand-in for iFlytek MSC (com.iflytek.cloud): the speech engine set-up; no speech service is reached.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    /** params is the "appid=..." string the service would be set up with. */
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }
}
