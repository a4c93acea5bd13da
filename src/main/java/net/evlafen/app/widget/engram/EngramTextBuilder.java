package net.evlafen.app.widget.engram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.widget.spannable.EmoticonSpan;

/**
 * Turns an engram's text (HTML, with [em:N:] emoticon codes) into what a text view shows: the
 * HTML rendered, its links kept, and each known emoticon code drawn as its picture from the
 * assets' ems folder.
 */
public class EngramTextBuilder {

    private static final Pattern EMOTICON = Pattern.compile("\\[em:([0-4]|[0-9]{1,2}?):]");
    private static EngramTextBuilder instance;

    public static EngramTextBuilder getInstance() {
        if (instance == null) {
            instance = new EngramTextBuilder();
        }
        return instance;
    }

    public CharSequence build(Context context, String message, TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(message == null ? "" : message));
        String[] codes = context.getResources().getStringArray(R.array.smiles_engram_code);
        String[] paths = context.getResources().getStringArray(R.array.smiles_engram_imgpath);
        Matcher m = EMOTICON.matcher(text);
        while (m.find()) {
            for (int i = 0; i < codes.length && i < paths.length; i++) {
                if (!codes[i].equals(m.group())) {
                    continue;
                }
                try (InputStream in = context.getAssets().open("ems/" + paths[i])) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        text.setSpan(new EmoticonSpan(textView.getContext(), bitmap), m.start(), m.end(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (IOException ignored) {
                    // an emoticon without its picture stays as its code
                }
                break;
            }
        }
        return text;
    }
}
