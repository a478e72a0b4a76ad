// Stand-in for the MBridge ad SDK's inline video player view (the type of MBMediaView.w): no
// video is played; the view keeps the state MBMediaView's listeners read and set.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.view.View;

public class MBMediaPlayerView extends View {
    public boolean soundIndicatorShown = false;
    public boolean progressViewShown = false;
    public boolean halfLoadingViewVisible = false;
    public boolean playing = false;

    public MBMediaPlayerView(Context context) {
        super(context);
    }

    public void showSoundIndicator(boolean show) {
        soundIndicatorShown = show;
    }

    public void showProgressView(boolean show) {
        progressViewShown = show;
    }

    public boolean halfLoadingViewisVisible() {
        return halfLoadingViewVisible;
    }

    public boolean isPlaying() {
        return playing;
    }
}
