// Stand-in for androidx.renderscript, which no registry serves: the context the blur runs in
// (the blur itself runs in plain Java, see ScriptIntrinsicBlur).
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
