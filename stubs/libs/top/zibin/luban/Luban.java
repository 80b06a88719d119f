// Stand-in for Luban (top.zibin.luban, not served by any registry): compresses an image file into
// a smaller JPEG in a target folder on a worker thread (decoded at a power-of-two sample size so
// its long side is at most MAX_SIDE px, then re-encoded), reporting on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike Luban, the photo's EXIF orientation is not applied, so a turned photo stays turned, and
 * every file is re-encoded whatever its size, with no small-file threshold; each launch starts a
 * thread of its own.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private File mFile;
        private String mTargetDir;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(File file) {
            mFile = file;
            return this;
        }

        /** Folder of the compressed file; the app's cache folder when not set. */
        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final File source = mFile;
            final File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
            final OnCompressListener listener = mListener;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File result = null;
                    Throwable error = null;
                    try {
                        result = compress(source, dir);
                    } catch (Throwable e) {
                        error = e;
                    }
                    final File done = result;
                    final Throwable failed = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener == null) {
                                return;
                            }
                            if (failed != null) {
                                listener.onError(failed);
                            } else {
                                listener.onSuccess(done);
                            }
                        }
                    });
                }
            }, "luban-compress").start();
        }
    }

    /** Reads through a stream of our own (decodeFile's close path needs java.io opened on the host JVM). */
    private static Bitmap decode(File source, BitmapFactory.Options options) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(source));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static File compress(File source, File dir) throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("图片文件不存在: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("无法读取图片: " + source);
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // The long side is halved until it fits, unlike the library's own size rule: a 4000 px
        // side tries 1 and 2, then stops at 4, since 4000 / 4 = 1000 ≤ 1280.
        while (longSide / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("无法解码图片: " + source);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            bitmap.recycle();
            throw new IOException("无法创建目录: " + dir);
        }
        File target = new File(dir, "luban_" + System.currentTimeMillis() + ".jpg");
        boolean written = false;
        OutputStream out = new FileOutputStream(target);
        try {
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
            if (!written) {
                target.delete();
            }
        }
        if (!written) {
            throw new IOException("图片压缩失败: " + source);
        }
        return target;
    }
}
