package app.bookcase;

import com.dpizarro.uipicker.library.picker.PickerUI;

/**
 * Takes the sort picker's choice as the pending one: its position and, in the filter row, its
 * text. Confirming with img_choose_filter commits it.
 */
public class SortPickerListener implements PickerUI.PickerUIItemClickListener {

    public final CategoryFragment fragment;

    public SortPickerListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClickPickerUI(int which, int position, String valueResult) {
        fragment.sortIndex = position;
        fragment.popularFilterText.setText(valueResult);
    }
}
