package net.evlafen.app.event;

/**
 * Bundles reader display settings: scale, spacing, font, four colors, padding, margins, max width
 * and dark mode.
 */
public class ReaderStyleEvent {
    private double scale;
    private double spacing;
    private String fontName;
    private String textColor;
    private String bgColor;
    private String linkColor;
    private String quoteColor;
    private int marginLeft;
    private int paddingRight;
    private int paddingLeft;
    private int paddingBottom;
    private int paddingTop;
    private int marginTop;
    private int marginRight;
    private int maxWidth;
    private int marginBottom;
    private boolean darkMode;

    /**
     * Argument order differs from field order: padding runs left, top, right, bottom, but margins
     * run top, left, right, bottom. Many adjacent int parameters share a type, so a misplaced
     * value still compiles; callers must match this exact sequence.
     */
    public ReaderStyleEvent(double scale, double spacing, String fontName, String textColor, String bgColor, String linkColor, String quoteColor, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int marginTop, int marginLeft, int marginRight, int marginBottom, int maxWidth, boolean darkMode) {
        this.scale = scale;
        this.marginLeft = marginLeft;
        this.paddingRight = paddingRight;
        this.paddingLeft = paddingLeft;
        this.paddingBottom = paddingBottom;
        this.paddingTop = paddingTop;
        this.marginTop = marginTop;
        this.spacing = spacing;
        this.fontName = fontName;
        // Colors are kept as plain strings; their format is not parsed or checked here.
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.linkColor = linkColor;
        this.quoteColor = quoteColor;
        this.marginRight = marginRight;
        this.maxWidth = maxWidth;
        this.marginBottom = marginBottom;
        this.darkMode = darkMode;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public double getSpacing() {
        return spacing;
    }

    public double getScale() {
        return scale;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public String getFontName() {
        return fontName;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getLinkColor() {
        return linkColor;
    }

    public String getQuoteColor() {
        return quoteColor;
    }

    public int getMarginTop() {
        return marginTop;
    }

    /**
     * Returned as given; nothing here treats zero or negative specially.
     */
    public int getMaxWidth() {
        return maxWidth;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public boolean isDarkMode() {
        return darkMode;
    }
}
