// Stand-in for K4LVideoTrimmer (life.knowledge4.videotrimmer.K4LVideoTrimmer). Cutting video needs a decoder (a device's
// work), so this view shows the chosen file with Cancel and Save: Save copies the whole video into the destination
// folder and reports the copy's Uri; Cancel reports cancelAction().
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * Save calls onTrimStarted, copies the chosen video unchanged on a worker thread into a
 * timestamped MP4_ file under the destination folder, and posts getResult or onError to the main
 * thread, while setMaxDuration does nothing.
 */
public class K4LVideoTrimmer extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView nameView;
    private OnTrimVideoListener listener;
    private String destinationPath;
    private Uri videoUri;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        nameView = new TextView(context);
        column.addView(nameView);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancelAction();
            }
        });
        Button save = new Button(context);
        save.setText(android.R.string.ok);
        save.setOnClickListener(v -> save());
        buttons.addView(cancel);
        buttons.addView(save);
        column.addView(buttons);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Seconds; the whole video is kept, as nothing here can cut it. */
    public void setMaxDuration(int seconds) {
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        nameView.setText(uri.getLastPathSegment());
    }

    public void destroy() {
        listener = null;
    }

    private void save() {
        OnTrimVideoListener target = listener;
        if (target == null || videoUri == null) {
            return;
        }
        target.onTrimStarted();
        Uri source = videoUri;
        Context context = getContext();
        new Thread(() -> {
            File folder = new File(destinationPath);
            File output = new File(folder, "MP4_" + System.currentTimeMillis() + ".mp4");
            try (InputStream in = source.getScheme() == null || "file".equals(source.getScheme())
                    ? new FileInputStream(source.getPath()) : context.getContentResolver().openInputStream(source);
                 OutputStream out = openOutput(folder, output)) {
                byte[] buffer = new byte[64 * 1024];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                mainHandler.post(() -> target.getResult(Uri.fromFile(output)));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> target.onError(String.valueOf(e.getMessage())));
            }
        }, "K4LVideoTrimmer save").start();
    }

    private static OutputStream openOutput(File folder, File output) throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        return new FileOutputStream(output);
    }
}
