// Stand-in for the Curzibn Luban image compressor, which no registry serves: on a background
// thread it writes a smaller JPEG of each source (its long side at most 1280 px) into the target
// folder, and reports each file on the main thread. A source the filter refuses, or one no larger
// than ignoreBy kilobytes, is handed back as it is.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final List<Object> sources = new ArrayList<>();
    private int ignoreBy = 100;
    private String targetDir;
    private OnRenameListener renameListener;
    private CompressionPredicate filter;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        sources.add(path);
        return this;
    }

    public Luban load(Uri uri) {
        sources.add(uri);
        return this;
    }

    public Luban ignoreBy(int kilobytes) {
        this.ignoreBy = kilobytes;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setRenameListener(OnRenameListener renameListener) {
        this.renameListener = renameListener;
        return this;
    }

    public Luban filter(CompressionPredicate filter) {
        this.filter = filter;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        // Each source gets its own thread here, so results can arrive in any order, unlike the
        // library, which runs its sources one after another on a serial executor.
        Handler main = new Handler(Looper.getMainLooper());
        for (Object source : sources) {
            String name = source.toString();
            if (listener != null) {
                main.post(listener::onStart);
            }
            new Thread(() -> {
                try {
                    File file = compress(source, name);
                    if (listener != null) {
                        main.post(() -> {
                            listener.onSuccess(file);
                            listener.onSuccess(name, file);
                        });
                    }
                } catch (IOException | RuntimeException e) {
                    if (listener != null) {
                        main.post(() -> {
                            listener.onError(e);
                            listener.onError(name, e);
                        });
                    }
                }
            }).start();
        }
    }

    private File compress(Object source, String name) throws IOException {
        File folder = new File(targetDir != null ? targetDir : new File(context.getCacheDir(), "luban_disk_cache").getPath());
        folder.mkdirs();
        String fileName = renameListener != null ? renameListener.rename(name) : System.currentTimeMillis() + ".jpg";
        File target = new File(folder, new File(fileName).getName());
        if (source instanceof String && (filter != null && !filter.apply(name)
                || new File(name).length() <= ignoreBy * 1024L)) {
            return new File(name);
        }
        if (source instanceof Uri) {
            copy(open(source), target);
            if (filter != null && !filter.apply(name) || target.length() <= ignoreBy * 1024L) {
                return target;
            }
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(source instanceof Uri ? target.getPath() : source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size only doubles until the long side fits 1280 px, unlike the library, which
        // picks its sample size from the image's aspect ratio.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(source instanceof Uri ? target.getPath() : source)) {
            // The decoded bitmap is written as it is, unlike the library, which also turns a JPEG
            // upright by its EXIF orientation.
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + name);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    private InputStream open(Object source) throws IOException {
        if (source instanceof Uri) {
            InputStream in = context.getContentResolver().openInputStream((Uri) source);
            if (in == null) {
                throw new IOException("cannot open " + source);
            }
            return in;
        }
        return new FileInputStream((String) source);
    }

    private static void copy(InputStream in, File target) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
