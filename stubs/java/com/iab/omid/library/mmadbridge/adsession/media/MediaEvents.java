// Stand-in for OMID's MediaEvents (as bundled with the MBridge ad SDK): adUserInteraction records
// each reported interaction and logs it, instead of sending it to a measurement session.
package com.iab.omid.library.mmadbridge.adsession.media;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MediaEvents {
    private static final String TAG = "MediaEvents";
    private final List<InteractionType> interactions = new ArrayList<InteractionType>();

    public void adUserInteraction(InteractionType interactionType) {
        interactions.add(interactionType);
        Log.d(TAG, "adUserInteraction " + interactionType);
    }

    /**
     * The interactions reported so far, oldest first.
     */
    public List<InteractionType> getInteractions() {
        return interactions;
    }
}
