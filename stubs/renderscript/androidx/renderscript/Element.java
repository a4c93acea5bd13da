// Stand-in for androidx.renderscript, which no registry serves: the pixel format (8-bit RGBA).
package androidx.renderscript;

public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
