// Stand-in for androidx.renderscript, which no registry serves: holds the pixels of a bitmap.
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {

    public static final int USAGE_SCRIPT = 1;

    public enum MipmapControl {
        MIPMAP_NONE
    }

    final Type type;
    final int[] pixels;

    private Allocation(Type type) {
        this.type = type;
        this.pixels = new int[type.width * type.height];
    }

    /**
     * Ignores mips and usage in this stub, unlike RenderScript, which applies them to the
     * allocation it makes.
     */
    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, MipmapControl mips, int usage) {
        Allocation allocation = new Allocation(new Type(bitmap.getWidth(), bitmap.getHeight()));
        allocation.copyFrom(bitmap);
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    public void copyFrom(Bitmap bitmap) {
        bitmap.getPixels(pixels, 0, type.width, 0, 0, type.width, type.height);
    }

    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, type.width, 0, 0, type.width, type.height);
    }
}
