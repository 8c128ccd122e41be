// Stand-in for the PickerUI library (com.dpizarro.uipicker.library.picker), which no registry
// here serves: a hidden panel listing the items it was given, one TextView each. slide(position)
// shows the panel with that item highlighted (or hides a shown panel); a tap on an item
// highlights it, hides the panel when auto-dismiss is on, and calls the listener with
// (which 0, position, text). The library picks the item scrolled to the centre of a wheel, and
// a tap only when items are clickable; this stand-in has no wheel, so a tap always picks.
// Colours may be given as colour resource ids or as colours, as in the library.
package com.dpizarro.uipicker.library.picker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PickerUI extends LinearLayout {
    private final ScrollView panel;
    private final LinearLayout itemsLayout;
    private List<String> items = new ArrayList<>();
    private int position;
    private PickerUIItemClickListener listener;
    private boolean autoDismiss = true;
    private boolean itemsClickables = true;
    private boolean useBlur;
    private int colorTextCenter = Color.BLACK;
    private int colorTextNoCenter = Color.GRAY;
    private int backgroundColorPanel = Color.WHITE;
    private int colorLines = Color.LTGRAY;

    public PickerUI(Context context) {
        this(context, null);
    }

    public PickerUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        panel = new ScrollView(context);
        panel.setVisibility(GONE);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        itemsLayout.setShowDividers(SHOW_DIVIDER_MIDDLE);
        panel.addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyColors();
    }

    /** Lists the items; the middle one is selected until slide or a tap picks another. */
    public void setItems(Context context, List<String> items) {
        if (items == null) {
            return;
        }
        this.items = items;
        position = items.size() / 2;
        itemsLayout.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            TextView item = new TextView(context);
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, Math.round(10 * density), 0, Math.round(10 * density));
            final int itemPosition = i;
            item.setOnClickListener(v -> onItemClick(itemPosition));
            itemsLayout.addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        applyColors();
    }

    public void setSettings(PickerUISettings settings) {
        setItems(getContext(), settings.getItems());
        setBackgroundColorPanel(settings.getBackgroundColor());
        setItemsClickables(settings.areItemsClickables());
        setAutoDismiss(settings.isAutoDismiss());
        useBlur = settings.isUseBlur();
    }

    public void setColorTextCenter(int color) {
        colorTextCenter = resolveColor(color);
        applyColors();
    }

    public void setColorTextNoCenter(int color) {
        colorTextNoCenter = resolveColor(color);
        applyColors();
    }

    public void setBackgroundColorPanel(int color) {
        backgroundColorPanel = resolveColor(color);
        applyColors();
    }

    public void setLinesColor(int color) {
        colorLines = resolveColor(color);
        applyColors();
    }

    public void setItemsClickables(boolean itemsClickables) {
        this.itemsClickables = itemsClickables;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setOnClickItemPickerUIListener(PickerUIItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isPanelShown() {
        return panel.getVisibility() == VISIBLE;
    }

    /** Shows the panel with the item at position selected, or hides the panel if it is shown. */
    public void slide(int position) {
        if (isPanelShown()) {
            panel.setVisibility(GONE);
            return;
        }
        if (position >= 0 && position < items.size()) {
            this.position = position;
        }
        applyColors();
        panel.setVisibility(VISIBLE);
        panel.post(() -> {
            if (this.position < itemsLayout.getChildCount()) {
                panel.scrollTo(0, itemsLayout.getChildAt(this.position).getTop());
            }
        });
    }

    private void onItemClick(int itemPosition) {
        position = itemPosition;
        applyColors();
        if (autoDismiss) {
            slide(itemPosition);
        }
        listener.onItemClickPickerUI(0, itemPosition, items.get(itemPosition));
    }

    private void applyColors() {
        panel.setBackgroundColor(backgroundColorPanel);
        GradientDrawable line = new GradientDrawable();
        line.setColor(colorLines);
        line.setSize(1, 1);
        itemsLayout.setDividerDrawable(line);
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            TextView item = (TextView) itemsLayout.getChildAt(i);
            item.setSelected(i == position);
            item.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            item.setTextColor(i == position ? colorTextCenter : colorTextNoCenter);
        }
    }

    private int resolveColor(int color) {
        try {
            return ContextCompat.getColor(getContext(), color);
        } catch (Resources.NotFoundException e) {
            return color;
        }
    }

    public interface PickerUIItemClickListener {
        void onItemClickPickerUI(int which, int position, String valueResult);
    }
}
