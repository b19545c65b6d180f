/*
 * Callback that receives a Uri, the only value passed to it.
 */
package com.ralvevex.app13351.util.picker;

import android.net.Uri;

public interface ResourceUriListener {
    void onUriReceived(Uri uri);
}
