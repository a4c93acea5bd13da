/*
 * Collects display options for a countdown widget through a fluent builder and exposes them
 * through read-only getters. Callers chain setters on CountdownSettingsBuilder, can attach a
 * CountdownStyle, and then call build(). build() first normalizes the builder's fields and then
 * wraps that same builder instance, not a copy. Each getter reads the builder's field directly,
 * and an option that was never set stays null. CountdownMode holds the three mode numbers that
 * normalization accepts.
 */
package net.evlafen.app.widget.countdown;

public class CountdownSettings {

    /**
     * The builder this object was built from. Every getter reads from it, so a setter called on
     * that builder after build() shows up here without being normalized.
     */
    private CountdownSettingsBuilder config;

    /**
     * Like most getters here, this returns null when the option was never set or was cleared
     * during normalization, so callers must check for null before unboxing.
     */
    public Boolean getShowSeconds() {
        return config.showSeconds;
    }

    public Boolean getVisible() {
        return config.visible;
    }

    public Boolean getBold() {
        return config.bold;
    }

    public Boolean getShowMinutes() {
        return config.showMinutes;
    }

    public Float getLineWidth() {
        return config.lineWidth;
    }

    public Integer getMode() {
        return config.mode;
    }

    public Float getMarginEnd() {
        return config.marginEnd;
    }

    public Float getMarginBottom() {
        return config.marginBottom;
    }

    public CountdownStyle getStyle() {
        return config.style;
    }

    public String getSuffix() {
        return config.suffix;
    }

    public String getHourLabel() {
        return config.hourLabel;
    }

    public Float getShadowDx() {
        return config.shadowDx;
    }

    public String getPrefix() {
        return config.prefix;
    }

    public String getDayLabel() {
        return config.dayLabel;
    }

    public Float getShadowDy() {
        return config.shadowDy;
    }

    public Float getMarginLeft() {
        return config.marginLeft;
    }

    public Float getCornerRadius() {
        return config.cornerRadius;
    }

    public String getMinuteLabel() {
        return config.minuteLabel;
    }

    public Float getShadowRadius() {
        return config.shadowRadius;
    }

    public String getSeparator() {
        return config.separator;
    }

    public Float getMarginTop() {
        return config.marginTop;
    }

    public Integer getTextColor() {
        return config.textColor;
    }

    public Float getMarginRight() {
        return config.marginRight;
    }

    public Float getTextSize() {
        return config.textSize;
    }

    public Float getRadius() {
        return config.radius;
    }

    public Integer getGravity() {
        return config.gravity;
    }

    public Boolean getShowDays() {
        return config.showDays;
    }

    public Boolean getShowHours() {
        return config.showHours;
    }

    public Boolean getShowMillis() {
        return config.showMillis;
    }

    /**
     * Unlike the other getters, this cannot return null. The builder stores repeating as a
     * primitive boolean, which defaults to false and is boxed on return.
     */
    public Boolean isRepeating() {
        return config.repeating;
    }

    /**
     * Private, so instances come only from CountdownSettingsBuilder.build(), which normalizes
     * before calling it.
     */
    private CountdownSettings(CountdownSettingsBuilder config) {
        this.config = config;
    }

    /**
     * A mutable, chainable holder for every option. Fields are boxed so that null can mean "not
     * set", except repeating, which is primitive.
     */
    public static class CountdownSettingsBuilder {
        private Float textSize;
        private Integer textColor;
        private Boolean bold;
        private Float lineWidth;
        private Integer gravity;
        private Integer mode;
        private Boolean visible;
        private Boolean showDays;
        private Boolean showHours;
        private Boolean showMinutes;
        private Boolean showSeconds;
        private Boolean showMillis;
        private boolean repeating;
        private CountdownStyle style;
        private String prefix;
        private String suffix;
        private String separator;
        private String dayLabel;
        private String hourLabel;
        private String minuteLabel;
        private Float marginLeft;
        private Float marginTop;
        private Float marginRight;
        private Float marginBottom;
        private Float marginEnd;
        private Float radius;
        private Float cornerRadius;
        private Float shadowRadius;
        private Float shadowDx;
        private Float shadowDy;

        public CountdownSettingsBuilder() {
        }

        /**
         * Normalization runs on every call and changes this builder and its attached style in
         * place. Two build() calls return two settings objects that read the same builder.
         */
        public CountdownSettings build() {
            normalize();
            return new CountdownSettings(this);
        }

        /**
         * Normalizes properties so that settings are safe from useless and/or invalid values.
         */
        private void normalize() {
            // do not consider invalid values
            if (textSize != null && textSize <= 0f) textSize = null;
            // Same rule as textSize just above: a value such as 0f or -1f becomes null and counts
            // as unset, while 1.5f is kept.
            if (lineWidth != null && lineWidth <= 0f) lineWidth = null;

            // if style is not modified, set it to null
            if (style != null && !style.modified) style = null;

            // if border is disabled,
            // stroke color and stroke width should be null
            if (style != null) {
                // This runs after the modified check, so the null-setting calls below cannot
                // change whether the style is kept, even though they set modified themselves. They
                // change the caller's CountdownStyle object directly.
                Boolean isBorderEnabled = style.isBorderEnabled();
                // A null borderEnabled counts as disabled. A style where setBorderEnabled was
                // never called therefore loses its stroke color and stroke width.
                if (isBorderEnabled == null || !isBorderEnabled) {
                    style.setStrokeColor(null);
                    style.setStrokeWidth(null);
                }

                // if fill is disabled, fill color and offsets should be null
                Boolean isFillEnabled = style.isFillEnabled();
                // Same rule for fill: unless fillEnabled is true, the fill color and both offsets
                // are cleared.
                if (isFillEnabled == null || !isFillEnabled) {
                    style.setFillColor(null);
                    style.setOffsetX(null);
                    style.setOffsetY(null);
                }

                // A border width of 0f or less is dropped; for example, -2f becomes null while 3f
                // stays. This check does not depend on borderEnabled.
                if (style.getBorderWidth() != null && style.getBorderWidth() <= 0f) {
                    style.setBorderWidth(null);
                }
            }

            // if mode is invalid, set it to null
            if (mode != null && (mode < 0 || mode > 2)) mode = null;
        }

        /**
         * Stores the caller's style object itself. build() may null its stroke, fill and
         * border-width values, and it discards the style entirely if none of its setters ran.
         */
        public CountdownSettingsBuilder setStyle(CountdownStyle style) {
            this.style = style;
            return this;
        }

        /**
         * Any value not above zero will be ignored.
         */
        public CountdownSettingsBuilder setTextSize(final float textSize) {
            // Takes a primitive, so after this call the option can return to null only through
            // normalization.
            this.textSize = textSize;
            return this;
        }

        public CountdownSettingsBuilder setRepeating(final Boolean repeating) {
            // The argument is unboxed into a primitive field, so it must not be null.
            this.repeating = repeating;
            return this;
        }

        public CountdownSettingsBuilder setShowDays(final Boolean showDays) {
            // The show flags are stored as given, including null, and normalization leaves them
            // untouched.
            this.showDays = showDays;
            return this;
        }

        public CountdownSettingsBuilder setShowHours(final Boolean showHours) {
            this.showHours = showHours;
            return this;
        }

        public CountdownSettingsBuilder setShowMillis(final Boolean showMillis) {
            this.showMillis = showMillis;
            return this;
        }

        public CountdownSettingsBuilder setShowMinutes(final Boolean showMinutes) {
            this.showMinutes = showMinutes;
            return this;
        }

        public CountdownSettingsBuilder setShowSeconds(final Boolean showSeconds) {
            this.showSeconds = showSeconds;
            return this;
        }

        /**
         * Takes a primitive int, so once set, the color cannot be cleared back to null.
         */
        public CountdownSettingsBuilder setTextColor(final int textColor) {
            this.textColor = textColor;
            return this;
        }

        public CountdownSettingsBuilder setBold(final boolean bold) {
            this.bold = bold;
            return this;
        }

        /**
         * Any value not above zero will be ignored.
         */
        public CountdownSettingsBuilder setLineWidth(final float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        /**
         * Stored as given, with no range check.
         */
        public CountdownSettingsBuilder setGravity(final int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Any value outside the known modes will be ignored.
         *
         * @param mode one of {@link net.evlafen.app.widget.countdown.CountdownSettings.CountdownMode}
         */
        public CountdownSettingsBuilder setMode(final int mode) {
            // Stored unchecked. build() keeps only 0 through 2, so setMode(3) or setMode(-1)
            // leaves getMode() null, while setMode(CountdownMode.MODE_CLOCK) yields 2.
            this.mode = mode;
            return this;
        }

        public CountdownSettingsBuilder setVisible(final boolean visible) {
            this.visible = visible;
            return this;
        }

        /**
         * Margins, shadow offsets and radii are not range-checked; negative values pass through
         * build() unchanged.
         */
        public CountdownSettingsBuilder setMarginEnd(final float marginEnd) {
            this.marginEnd = marginEnd;
            return this;
        }

        public CountdownSettingsBuilder setMarginBottom(final float marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public CountdownSettingsBuilder setHourLabel(final String hourLabel) {
            this.hourLabel = hourLabel;
            return this;
        }

        public CountdownSettingsBuilder setPrefix(final String prefix) {
            this.prefix = prefix;
            return this;
        }

        public CountdownSettingsBuilder setShadowDx(final float shadowDx) {
            this.shadowDx = shadowDx;
            return this;
        }

        public CountdownSettingsBuilder setSuffix(final String suffix) {
            this.suffix = suffix;
            return this;
        }

        public CountdownSettingsBuilder setDayLabel(final String dayLabel) {
            this.dayLabel = dayLabel;
            return this;
        }

        public CountdownSettingsBuilder setMinuteLabel(final String minuteLabel) {
            this.minuteLabel = minuteLabel;
            return this;
        }

        public CountdownSettingsBuilder setMarginLeft(final float marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        public CountdownSettingsBuilder setMarginRight(final float marginRight) {
            this.marginRight = marginRight;
            return this;
        }

        public CountdownSettingsBuilder setMarginTop(final float marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public CountdownSettingsBuilder setSeparator(final String separator) {
            this.separator = separator;
            return this;
        }

        public CountdownSettingsBuilder setShadowDy(final float shadowDy) {
            this.shadowDy = shadowDy;
            return this;
        }

        /**
         * Writes shadowRadius, not radius; setRadius below fills the separate radius field.
         */
        public CountdownSettingsBuilder setShadowRadius(final float radius) {
            shadowRadius = radius;
            return this;
        }

        public CountdownSettingsBuilder setCornerRadius(final float corner) {
            cornerRadius = corner;
            return this;
        }

        public CountdownSettingsBuilder setRadius(final float radius) {
            this.radius = radius;
            return this;
        }
    }

    /**
     * Chainable style options with a modified flag that records whether any setter has run.
     * build() discards a style whose flag is still false.
     */
    public static class CountdownStyle {
        private Integer fillColor;
        private Float offsetX;
        private Float offsetY;
        private Integer shadowColor;
        private Float borderWidth;
        private Float borderRadius;
        private Boolean borderEnabled;
        private Integer strokeColor;
        private Float strokeWidth;
        private Boolean fillEnabled;
        /**
         * Set by every setter, even one passing null, and never reset. setFillColor(null) alone is
         * therefore enough to keep the style through build().
         */
        private boolean modified = false;

        public CountdownStyle() {
        }

        public CountdownStyle setShadowColor(final Integer color) {
            modified = true;
            shadowColor = color;
            return this;
        }

        public CountdownStyle setBorderRadius(final Float radius) {
            modified = true;
            borderRadius = radius;
            return this;
        }

        public CountdownStyle setBorderWidth(final Float border) {
            modified = true;
            borderWidth = border;
            return this;
        }

        public CountdownStyle setBorderEnabled(final Boolean enabled) {
            modified = true;
            borderEnabled = enabled;
            return this;
        }

        public CountdownStyle setStrokeWidth(final Float width) {
            modified = true;
            strokeWidth = width;
            return this;
        }

        public CountdownStyle setStrokeColor(final Integer color) {
            modified = true;
            strokeColor = color;
            return this;
        }

        public CountdownStyle setFillColor(final Integer color) {
            modified = true;
            fillColor = color;
            return this;
        }

        public CountdownStyle setFillEnabled(final Boolean enabled) {
            modified = true;
            fillEnabled = enabled;
            return this;
        }

        public CountdownStyle setOffsetX(Float x) {
            modified = true;
            offsetX = x;
            return this;
        }

        public CountdownStyle setOffsetY(Float y) {
            modified = true;
            offsetY = y;
            return this;
        }

        public Integer getShadowColor() {
            return shadowColor;
        }

        public Float getBorderRadius() {
            return borderRadius;
        }

        public Float getBorderWidth() {
            return borderWidth;
        }

        /**
         * Returns the raw Boolean, which may be null; normalize() treats null the same as false.
         */
        public Boolean isBorderEnabled() {
            return borderEnabled;
        }

        public Float getStrokeWidth() {
            return strokeWidth;
        }

        public Integer getStrokeColor() {
            return strokeColor;
        }

        public Float getOffsetX() {
            return offsetX;
        }

        public Float getOffsetY() {
            return offsetY;
        }

        public Integer getFillColor() {
            return fillColor;
        }

        public Boolean isFillEnabled() {
            return fillEnabled;
        }
    }

    /**
     * Mode numbers for setMode. normalize() keeps a mode only if it is one of these, 0 to 2.
     */
    public static class CountdownMode {
        public static final int MODE_PLAIN = 0;
        public static final int MODE_TIMER = 1;
        public static final int MODE_CLOCK = 2;
    }
}
