/*
 * Scans text for several emoticon code formats, looks each match up in paired string-array
 * resources to find an image path, and covers the match with an EmoticonSpan showing the image
 * decoded from the assets folder ems/. The public constructor does all the work, running one
 * pattern's matches after another over the raw text and adding spans to a single
 * SpannableStringBuilder, which build returns. Codes whose lookup finds no path stay as plain
 * text. A static helper builds a single-span string for one code whose image path is already
 * known.
 */
package net.evlafen.app.widget.spannable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlafen.app.R;

public class EmojiSpannableBuilder {

    /**
     * Matches [::N::] with one or two digits; the lazy quantifier still accepts two digits because
     * the closing ::] must follow, so [::12::] matches and [::123::] does not.
     */
    private Pattern yxhPattern = Pattern.compile("\\[::([0-9]|[0-9]{1,2}?)::]");

    /**
     * Matches {:aluN:} with one to three digits, for example {:alu7:} or {:alu123:}.
     */
    private Pattern aluPattern = Pattern.compile("\\{:alu([0-9]|[0-9]{1,3}?):\\}");

    /**
     * Matches :pstN: with one to three digits and no surrounding brackets.
     */
    private Pattern pstPattern = Pattern.compile(":pst([0-9]|[0-9]{1,3}?):");

    private Pattern tlPattern = Pattern.compile("\\[:tl([0-9]|[0-9]{1,3}?):]");

    /**
     * Matches {:11_N:} with one to three digits.
     */
    private Pattern elevenPattern = Pattern.compile("\\{:11_([0-9]|[0-9]{1,3}?):\\}");

    private Pattern eocPattern = Pattern.compile(":eoc([0-9]|[0-9]{1,3}?):");

    private Pattern csPattern = Pattern.compile(":cs([0-9]|[0-9]{1,3}?):");

    private Context context;

    /**
     * Holds the constructor's text; spans are added to it in place, and build hands out this same
     * builder.
     */
    private SpannableStringBuilder spannable;

    private EmojiSpannableBuilder(){}

    /**
     * Finds smiley in the code array of family sq and returns the entry at the same index of that
     * family's path array, so the two arrays must line up index for index. Returns an empty string
     * when sq is outside 1 to 6 or no code equals smiley, and callers treat that as no match.
     */
    private String findImagePath(String smiley, int sq){

        String path = "";

        // Each branch reads both arrays from resources on every call, so each lookup scans one
        // whole family.
        if (sq == 1){
            String[] path_list = context.getResources().getStringArray(R.array.smiles_yxh_imgpath);
            String[] smiley_list = context.getResources().getStringArray(R.array.smiles_yxh_code);
            for (int i = 0, length = smiley_list.length; i < length; i++) {
                String inner_smiley = smiley_list[i];
                if (smiley.equals(inner_smiley)){

                    path = path_list[i];
                    return path;

                }
            }
            return path;
        }
        else if (sq == 2){
            String[] path_list = context.getResources().getStringArray(R.array.smiles_yct_imgpath);
            String[] smiley_list = context.getResources().getStringArray(R.array.smiles_yct_code);
            for (int i = 0, length = path_list.length; i < length; i++) {
                String inner_smiley = smiley_list[i];
                if (smiley.equals(inner_smiley)){

                    path = path_list[i];
                    return path;

                }
            }
            return path;
        }
        else if (sq == 3){
            String[] path_list = context.getResources().getStringArray(R.array.smiles_panst_imgpath);
            String[] smiley_list = context.getResources().getStringArray(R.array.smiles_panst_code);
            for (int i = 0, length = smiley_list.length; i < length; i++) {
                String inner_smiley = smiley_list[i];
                if (smiley.equals(inner_smiley)){

                    path = path_list[i];
                    return path;

                }
            }
            return path;
        }
        else if (sq == 4){
            String[] path_list = context.getResources().getStringArray(R.array.smiles_alu_imgpath);
            String[] smiley_list = context.getResources().getStringArray(R.array.smiles_alu_code);
            for (int i = 0, length = smiley_list.length; i < length; i++) {
                String inner_smiley = smiley_list[i];
                if (smiley.equals(inner_smiley)){

                    path = path_list[i];
                    return path;

                }
            }
            return path;
        }
        else if (sq == 5){
            String[] path_list = context.getResources().getStringArray(R.array.smiles_cat_imgpath);
            String[] smiley_list = context.getResources().getStringArray(R.array.smiles_cat_code);
            for (int i = 0, length = smiley_list.length; i < length; i++) {
                String inner_smiley = smiley_list[i];
                if (smiley.equals(inner_smiley)){

                    path = path_list[i];
                    return path;

                }
            }
            return path;
        }
        else if (sq == 6){
            String[] path_list = context.getResources().getStringArray(R.array.smiles_bison_imgpath);
            String[] smiley_list = context.getResources().getStringArray(R.array.smiles_bison_code);
            for (int i = 0, length = smiley_list.length; i < length; i++) {
                String inner_smiley = smiley_list[i];
                if (smiley.equals(inner_smiley)){

                    path = path_list[i];
                    return path;

                }
            }
            return path;
        }
        else {
            return path;
        }

    }

    /**
     * Makes a string containing only smiley, with one EmoticonSpan over all of it, for callers
     * that already know the image path; the path is resolved under ems/ as in the constructor.
     */
    public static SpannableString createSmileySpan(Context context, String imgPath, String smiley){

        SpannableString spannable = new SpannableString(smiley);
        imgPath = "ems/"+imgPath;
        EmoticonSpan emoticonSpan = null;
        try {
            Bitmap bm = decodeAsset(context, imgPath);
            emoticonSpan = new EmoticonSpan(context, bm);

        } catch (IOException e) {
            e.printStackTrace();
        }
        spannable.setSpan(emoticonSpan, 0, smiley.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;

    }

    /**
     * The finally block closes the stream whether decoding returns or throws.
     */
    private static Bitmap decodeAsset(Context context, String imgPath) throws IOException {
        InputStream in = context.getResources().getAssets().open(imgPath);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * Returns the builder filled by the constructor; repeated calls return the same object.
     */
    public SpannableStringBuilder build() {
        return spannable;
    }

    /**
     * All seven matchers run over the original raw text. setSpan does not change any characters,
     * so match offsets remain valid positions in the builder.
     */
    public EmojiSpannableBuilder(Context context, String rawText) {

        this.context = context;
        spannable = new SpannableStringBuilder(rawText);

        Matcher yxhMatch = yxhPattern.matcher(rawText);
        Matcher aluMatch = aluPattern.matcher(rawText);
        Matcher pstMatch = pstPattern.matcher(rawText);
        Matcher tlMatch = tlPattern.matcher(rawText);
        Matcher elevenMatch = elevenPattern.matcher(rawText);
        Matcher eocMatch = eocPattern.matcher(rawText);
        Matcher csMatch = csPattern.matcher(rawText);

        // Each format is scanned in full before the next; the loop order only decides the order in
        // which spans are added.
        while (yxhMatch.find()){

            // group(0) is the whole code including its brackets, which is the form compared with
            // the code arrays; these codes use family 1.
            String imgPath = findImagePath(yxhMatch.group(0), 1);
            // An unknown code gets no span, and the search continues from the next match.
            if (imgPath.equals("")){
                continue;
            }
            imgPath = "ems/"+imgPath;
            EmoticonSpan span = null;
            try {
                Bitmap bm = decodeAsset(context, imgPath);
                span = new EmoticonSpan(context, bm);

            } catch (IOException e) {
                e.printStackTrace();
            }

            // The span covers exactly the matched code, so the image replaces those characters on
            // screen; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
            spannable.setSpan(span, yxhMatch.start(), yxhMatch.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        while (aluMatch.find()){

            // {:aluN:} codes use family 4.
            String imgPath = findImagePath(aluMatch.group(0), 4);
            if (imgPath.equals("")){
                continue;
            }
            imgPath = "ems/"+imgPath;
            EmoticonSpan span = null;
            try {
                Bitmap bm = decodeAsset(context, imgPath);
                span = new EmoticonSpan(context, bm);

            } catch (IOException e) {
                e.printStackTrace();
            }

            spannable.setSpan(span, aluMatch.start(), aluMatch.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        while (pstMatch.find()){

            // :pstN: codes use family 3.
            String imgPath = findImagePath(pstMatch.group(0), 3);
            if (imgPath.equals("")){
                continue;
            }
            imgPath = "ems/"+imgPath;
            EmoticonSpan span = null;
            try {
                Bitmap bm = decodeAsset(context, imgPath);
                span = new EmoticonSpan(context, bm);

            } catch (IOException e) {
                e.printStackTrace();
            }

            spannable.setSpan(span, pstMatch.start(), pstMatch.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        while (tlMatch.find()){

            // [:tlN:] codes use family 2.
            String imgPath = findImagePath(tlMatch.group(0), 2);
            if (imgPath.equals("")){
                continue;
            }
            imgPath = "ems/"+imgPath;
            EmoticonSpan span = null;
            try {
                Bitmap bm = decodeAsset(context, imgPath);
                span = new EmoticonSpan(context, bm);

            } catch (IOException e) {
                e.printStackTrace();
            }

            spannable.setSpan(span, tlMatch.start(), tlMatch.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        while (elevenMatch.find()){

            // {:11_N:} codes also use family 2, so both code forms share one pair of arrays.
            String imgPath = findImagePath(elevenMatch.group(0), 2);
            if (imgPath.equals("")){
                continue;
            }
            imgPath = "ems/"+imgPath;
            EmoticonSpan span = null;
            try {
                Bitmap bm = decodeAsset(context, imgPath);
                span = new EmoticonSpan(context, bm);

            } catch (IOException e) {
                e.printStackTrace();
            }

            spannable.setSpan(span, elevenMatch.start(), elevenMatch.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        while (csMatch.find()){

            // :csN: codes use family 6.
            String imgPath = findImagePath(csMatch.group(0), 6);
            if (imgPath.equals("")){
                continue;
            }
            imgPath = "ems/"+imgPath;
            EmoticonSpan span = null;
            try {
                Bitmap bm = decodeAsset(context, imgPath);
                span = new EmoticonSpan(context, bm);

            } catch (IOException e) {
                e.printStackTrace();
            }

            spannable.setSpan(span, csMatch.start(), csMatch.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        while (eocMatch.find()){

            // :eocN: codes use family 5 and are scanned last, although their matcher was created
            // before the cs matcher.
            String imgPath = findImagePath(eocMatch.group(0), 5);
            if (imgPath.equals("")){
                continue;
            }
            imgPath = "ems/"+imgPath;
            EmoticonSpan span = null;
            try {
                Bitmap bm = decodeAsset(context, imgPath);
                span = new EmoticonSpan(context, bm);

            } catch (IOException e) {
                e.printStackTrace();
            }

            spannable.setSpan(span, eocMatch.start(), eocMatch.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
    }


}
