// Stand-in for K4LVideoTrimmer (life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener).
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {
    void onTrimStarted();

    void getResult(Uri uri);

    void cancelAction();

    void onError(String message);
}
