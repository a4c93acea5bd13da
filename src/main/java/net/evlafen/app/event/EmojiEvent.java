package net.evlafen.app.event;

/**
 * A smiley picked in a smilies pager: the source value of the pager's dialog, the smiley code, its
 * image path and the pager type that the receiver checks.
 */
public class EmojiEvent {
    private double ratio;
    private String code;
    private String imgPath;
    private int type;

    public EmojiEvent(double ratio, String code, String imgPath, int type) {
        this.ratio = ratio;
        this.code = code;
        this.imgPath = imgPath;
        this.type = type;
    }

    public double getRatio() {
        return ratio;
    }

    public double getRandValue() {
        return ratio;
    }

    public String getCode() {
        return code;
    }

    public String getSmileCode() {
        return code;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getSmileImage() {
        return imgPath;
    }

    public String getName() {
        return imgPath;
    }

    public int getType() {
        return type;
    }
}
