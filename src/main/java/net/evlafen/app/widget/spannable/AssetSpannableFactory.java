/*
 * Builds a SpannableString from the raw text padded with a newline on each side, covering all of
 * it with one ScaledImageSpan decoded from a named image under the assets folder ems/. For raw
 * text "ab", the padded string has length 4 and the span runs from 0 to 4.
 */
package net.evlafen.app.widget.spannable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;

import java.io.IOException;
import java.io.InputStream;

public class AssetSpannableFactory {

    private AssetSpannableFactory(){}

    public static SpannableString createAssetSpannable(Context context, String spName, String rawString){

        String str = "\n"+rawString+"\n";
        SpannableString spannable = new SpannableString(str);
        // Asset names are resolved relative to the ems/ folder of the app's assets.
        spName = "ems/"+spName;
        ScaledImageSpan scaledImageSpan = null;
        try (InputStream is = context.getResources().getAssets().open(spName)) {
            Bitmap bm = BitmapFactory.decodeStream(is);
            scaledImageSpan = new ScaledImageSpan(context, bm);

        } catch (IOException e) {
            // A failed asset open or read is only logged and does not propagate to the caller.
            e.printStackTrace();
        }
        spannable.setSpan(scaledImageSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;

    }

}
