package net.evlafen.app.event;

/**
 * A smiley picked in a smilies pager: the source value of the pager's dialog, the smiley code, its
 * image path and the pager type that the receiver checks.
 */
public class EmojiEvent {
    private double randomKey;
    private String code;
    private String imgPath;
    private int type;

    public EmojiEvent(double randomKey, String code, String imgPath, int type) {
        this.randomKey = randomKey;
        this.code = code;
        this.imgPath = imgPath;
        this.type = type;
    }

    public double getRandomKey() {
        return randomKey;
    }

    public double getRandValue() {
        return randomKey;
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
