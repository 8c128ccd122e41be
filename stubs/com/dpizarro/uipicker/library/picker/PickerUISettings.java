// Stand-in for the PickerUI library (com.dpizarro.uipicker.library.picker), which no registry
// here serves: the settings PickerUI.setSettings applies (items, panel colour, auto-dismiss,
// clickable items, blur), made by its Builder.
package com.dpizarro.uipicker.library.picker;

import java.util.List;

public class PickerUISettings {
    private final List<String> items;
    private final int backgroundColor;
    private final boolean autoDismiss;
    private final boolean itemsClickables;
    private final boolean useBlur;

    private PickerUISettings(Builder builder) {
        this.items = builder.items;
        this.backgroundColor = builder.backgroundColor;
        this.autoDismiss = builder.autoDismiss;
        this.itemsClickables = builder.itemsClickables;
        this.useBlur = builder.useBlur;
    }

    public List<String> getItems() {
        return items;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public boolean areItemsClickables() {
        return itemsClickables;
    }

    public boolean isUseBlur() {
        return useBlur;
    }

    public static class Builder {
        private List<String> items;
        private int backgroundColor = 0xFFFFFFFF;
        private boolean autoDismiss = true;
        private boolean itemsClickables = true;
        private boolean useBlur = true;

        public Builder withItems(List<String> items) {
            this.items = items;
            return this;
        }

        public Builder withBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder withAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder withItemsClickables(boolean itemsClickables) {
            this.itemsClickables = itemsClickables;
            return this;
        }

        public Builder withUseBlur(boolean useBlur) {
            this.useBlur = useBlur;
            return this;
        }

        public PickerUISettings build() {
            return new PickerUISettings(this);
        }
    }
}
