// Stand-in for the Curzibn Luban image compressor, which no registry serves: the result callback,
// with or without the source path.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    default void onStart() {
    }

    default void onSuccess(File file) {
    }

    default void onSuccess(String source, File file) {
    }

    default void onError(Throwable e) {
    }

    default void onError(String source, Throwable e) {
    }
}
