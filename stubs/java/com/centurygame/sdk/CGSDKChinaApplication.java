// Stand-in for the CG SDK's CGSDKChinaApplication: the Application the app's own Application
// extends. The SDK stand-ins need nothing set up here.
package com.centurygame.sdk;

import android.app.Application;

public class CGSDKChinaApplication extends Application {
}
