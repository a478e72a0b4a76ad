// Stand-in for OMID's InteractionType (as bundled with the MBridge ad SDK): the kinds of user
// interaction MediaEvents reports.
package com.iab.omid.library.mmadbridge.adsession.media;

public enum InteractionType {
    CLICK
}
