package jsbridge;

import android.content.Context;

/**
 * What the licence and rule pages get as "android" in their web view: the screen that shows them.
 */
public class WebAppInterface {
    private final Context context;

    public WebAppInterface(Context context) {
        this.context = context;
    }
}
