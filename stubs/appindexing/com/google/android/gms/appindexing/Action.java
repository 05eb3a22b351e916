// Stand-in for Google's app-indexing Action (play-services-appindexing), which no registry here serves.
// It holds only the member that MainActivity calls, and indexes nothing.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action();
    }
}
