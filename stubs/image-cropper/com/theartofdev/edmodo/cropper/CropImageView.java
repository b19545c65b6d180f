// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper.CropImageView): shows the image loaded from a Uri
// with a crop frame (the whole image at first; dragging moves the nearest corner) and crops that frame in the
// background, handing the Bitmap to the completion listener on the main thread.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Uri originalUri;

        CropResult(Bitmap bitmap, Uri originalUri) {
            this.bitmap = bitmap;
            this.originalUri = originalUri;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint framePaint = new Paint();
    private OnCropImageCompleteListener listener;
    private Uri imageUri;
    private Bitmap bitmap;
    /** The crop frame in bitmap pixels. */
    private final RectF frame = new RectF();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void setImageUriAsync(Uri uri) {
        imageUri = uri;
        Context context = getContext();
        new Thread(() -> {
            Bitmap loaded = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // Decodes at full size without EXIF rotation, unlike the library, which rotates by
                // EXIF orientation and samples large images down.
                loaded = BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException ignored) {
                // an unreadable image leaves the view empty
            }
            Bitmap result = loaded;
            mainHandler.post(() -> {
                bitmap = result;
                if (result != null) {
                    // The frame starts as the whole image, while the library's default frame is
                    // inset from the image edges.
                    frame.set(0, 0, result.getWidth(), result.getHeight());
                }
                setImageBitmap(result);
            });
        }, "CropImageView load").start();
    }

    public void getCroppedImageAsync() {
        Bitmap source = bitmap;
        if (source == null) {
            return;
        }
        RectF crop = new RectF(frame);
        new Thread(() -> {
            int left = (int) crop.left;
            int top = (int) crop.top;
            Bitmap cropped = Bitmap.createBitmap(source, left, top,
                    Math.max(1, Math.min(source.getWidth() - left, Math.round(crop.width()))),
                    Math.max(1, Math.min(source.getHeight() - top, Math.round(crop.height()))));
            mainHandler.post(() -> {
                // A missing listener just drops the result here; the library's
                // getCroppedImageAsync throws when no listener is set.
                if (listener != null) {
                    listener.onCropImageComplete(this, new CropResult(cropped, imageUri));
                }
            });
        }, "CropImageView crop").start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF onScreen = new RectF();
            getImageMatrix().mapRect(onScreen, frame);
            onScreen.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(onScreen, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix toBitmap = new Matrix();
        if (bitmap == null || !getImageMatrix().invert(toBitmap)) {
            return super.onTouchEvent(event);
        }
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        toBitmap.mapPoints(point);
        float x = Math.max(0, Math.min(bitmap.getWidth(), point[0]));
        float y = Math.max(0, Math.min(bitmap.getHeight(), point[1]));
        // Any touch moves the nearest corner; the library moves an edge, a corner or the whole
        // window depending on where the touch lands.
        boolean nearLeft = Math.abs(x - frame.left) < Math.abs(x - frame.right);
        boolean nearTop = Math.abs(y - frame.top) < Math.abs(y - frame.bottom);
        if (nearLeft) {
            frame.left = Math.min(x, frame.right - 1);
        } else {
            frame.right = Math.max(x, frame.left + 1);
        }
        if (nearTop) {
            frame.top = Math.min(y, frame.bottom - 1);
        } else {
            frame.bottom = Math.max(y, frame.top + 1);
        }
        invalidate();
        return true;
    }
}
