// Stand-in for the MBridge ad SDK's native media view: it holds the fields and static access
// methods the first commit's MBMediaView$3, $5 and $12 use, under their names, and registers
// those listeners on its views. It must declare no inner or anonymous class: javac would name
// them MBMediaView$1, $2 ... and clash with the listener files.
package com.mbridge.msdk.nativex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iab.omid.library.mmadbridge.adsession.media.MediaEvents;

public class MBMediaView extends FrameLayout {
    private static final String TAG = "MBMediaView";

    /** True once the view has gone full screen. */
    public boolean h_3 = false;
    /** True when going full screen is allowed; otherwise a click on the player opens the link. */
    public boolean d_3 = false;
    /** The inline player; $12 listens on it. */
    public MBMediaPlayerView w;
    /** The full-screen view, attached when going full screen; $3 listens on it. */
    public View E;
    /** The context links are opened with when set, else the clicked view's. */
    public Context al = null;
    /** OMID media events of the ad, if measured. */
    public MediaEvents u = null;
    /** The call-to-action view; $5 listens on it. */
    public View callToActionView;
    /** The ad's link. */
    public String clickUrl;

    public MBMediaView(Context context, String clickUrl) {
        super(context);
        this.clickUrl = clickUrl;

        w = new MBMediaPlayerView(context);
        addView(w);
        callToActionView = new View(context);
        addView(callToActionView);
        // The full-screen controls stay hidden until access$19200 shows them.
        E = new View(context);
        E.setVisibility(View.GONE);

        w.setOnClickListener(new MBMediaView$12(this));
        callToActionView.setOnClickListener(new MBMediaView$5(this));
        E.setOnClickListener(new MBMediaView$3(this));
    }

    /**
     * Goes full screen: attaches the full-screen view over the others.
     */
    public static void access$18700(MBMediaView view) {
        Log.d(TAG, "goFullScreen");
        view.h_3 = true;
        if (view.E.getParent() == null) {
            view.addView(view.E, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Shows the full-screen controls.
     */
    public static void access$19200(MBMediaView view) {
        Log.d(TAG, "showFullScreenControls");
        view.E.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the ad's link with the given context.
     */
    public static void access$13500(MBMediaView view, Context context) {
        if (view.clickUrl == null || view.clickUrl.isEmpty()) {
            Log.d(TAG, "openLink: no click url");
            return;
        }
        Log.d(TAG, "openLink " + view.clickUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(view.clickUrl));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Notes a click on the inline player; leaves the player and the view's state alone.
     */
    public static void access$23300(MBMediaView view) {
        Log.d(TAG, "inlinePlayerClicked");
    }
}
