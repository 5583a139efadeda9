// Stand-in for UXCam (com.uxcam): session recording is an outside analytics service that is not
// rebuilt; starting it lets the app run on and records nothing.
package com.uxcam;

public class UXCam {

    public static void startWithKey(String appKey) {
    }
}
