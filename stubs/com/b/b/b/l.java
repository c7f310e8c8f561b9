// Stand-in for the image library's load request (obfuscated as com.b.b.b.l): loads URLs or files into an ImageView.
package com.b.b.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b.a.b.f;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.WeakHashMap;

public class l {
    private static final Map<ImageView, f<ImageView>> CURRENT = new WeakHashMap<>();

    private final ImageView view;
    private int placeholder;
    private int error;
    private boolean fitCenter;
    private boolean smartSize;

    public l(ImageView view) {
        this.view = view;
    }

    /** Placeholder shown as soon as loading starts. */
    public l d(int resId) {
        placeholder = resId;
        return this;
    }

    /** Image shown when loading fails. */
    public l c(int resId) {
        error = resId;
        return this;
    }

    /** Fit-center the loaded image. */
    public l f() {
        fitCenter = true;
        return this;
    }

    /** When true, decode scaled down to about the view's size. */
    public l b(boolean smart) {
        smartSize = smart;
        return this;
    }

    /** Loads an http(s) URL or a local file path into the view. */
    public f<ImageView> b(String uri) {
        f<ImageView> previous = CURRENT.remove(view);
        if (previous != null) {
            previous.b();
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        if (uri == null || uri.isEmpty()) {
            showError();
            return f.failed(new IllegalArgumentException("No image uri"));
        }
        int[] size = smartSize ? targetSize() : null;
        f<ImageView> future = f.start(self -> {
            Bitmap bitmap;
            try {
                bitmap = decode(self, uri, size);
            } catch (Exception ex) {
                f.post(() -> finish(self, null));
                throw ex;
            }
            f.post(() -> finish(self, bitmap));
            return view;
        });
        CURRENT.put(view, future);
        return future;
    }

    private void finish(f<ImageView> self, Bitmap bitmap) {
        if (self.isCancelled() || CURRENT.get(view) != self) {
            return;
        }
        CURRENT.remove(view);
        if (bitmap == null) {
            showError();
            return;
        }
        if (fitCenter) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        view.setImageBitmap(bitmap);
    }

    private void showError() {
        if (error != 0) {
            view.setImageResource(error);
        }
    }

    private int[] targetSize() {
        int width = view.getWidth();
        int height = view.getHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width <= 0 && lp != null) {
            width = lp.width;
        }
        if (height <= 0 && lp != null) {
            height = lp.height;
        }
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return new int[] {width > 0 ? width : dm.widthPixels, height > 0 ? height : dm.heightPixels};
    }

    private static Bitmap decode(f<?> self, String uri, int[] size) throws IOException {
        byte[] data;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            data = new e("GET", uri).fetch(self);
        } else {
            String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
            data = Files.readAllBytes(new File(path).toPath());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (size != null) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, size[0], size[1]);
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("Could not decode image: " + uri);
        }
        return bitmap;
    }

    private static int sampleSize(int width, int height, int targetWidth, int targetHeight) {
        int sample = 1;
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        return sample;
    }
}
