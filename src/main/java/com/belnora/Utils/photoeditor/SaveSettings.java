package com.belnora.Utils.photoeditor;

/**
 * Options for PhotoEditor.saveAsFile.
 */
public class SaveSettings {
    private final boolean isTransparencyEnabled;
    private final boolean isClearViewsEnabled;

    /**
     * Copies the builder's values, so changing the builder afterwards does not affect this
     * instance.
     */
    private SaveSettings(Builder builder) {
        this.isTransparencyEnabled = builder.isTransparencyEnabled;
        this.isClearViewsEnabled = builder.isClearViewsEnabled;
    }

    /**
     * When true, transparent edges are cropped off the saved image.
     */
    boolean isTransparencyEnabled() {
        return isTransparencyEnabled;
    }

    /**
     * When true, every drawing is removed from the editor once it has been saved.
     */
    boolean isClearViewsEnabled() {
        return isClearViewsEnabled;
    }

    public static class Builder {
        /**
         * Both options default to true: a plain build() crops transparent edges and clears the
         * drawings after saving.
         */
        private boolean isTransparencyEnabled = true;
        private boolean isClearViewsEnabled = true;

        public Builder setTransparencyEnabled(boolean transparencyEnabled) {
            isTransparencyEnabled = transparencyEnabled;
            return this;
        }

        public Builder setClearViewsEnabled(boolean clearViewsEnabled) {
            isClearViewsEnabled = clearViewsEnabled;
            return this;
        }

        public SaveSettings build() {
            return new SaveSettings(this);
        }
    }
}
