/*
 * Supplies list rows of icons and labels, one per entry of the icon array, marking which entries
 * are available at the player's level. The icon, label and required-level arrays are read at the
 * same position, so the label and level arrays need at least as many entries as there are icons.
 * Locked rows are dimmed and keep their label, while available rows are fully opaque and show one
 * shared localized text.
 */
package eu.belnelia.hangman;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import eu.belnelia.hangman.helper.AlphaTextView;
import eu.belnelia.hangman.lite.R;

import java.util.ArrayList;

public final class UnlockableRowAdapter extends BaseAdapter {

    final Main activity;
    private ArrayList<Integer> items;
    private Integer[] icons;
    private String[] labels;
    private int level;
    private int[] requiredLevels;

    public UnlockableRowAdapter(Main main, Integer icons[], String labels[], int requiredLevels[], int level) {
        super();
        items = new ArrayList<Integer>();
        activity = main;
        this.icons = icons;
        this.labels = labels;
        this.level = level;
        this.requiredLevels = requiredLevels;
        populateItems();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        // The position serves as both item and id; the icon list is not read here.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled row view is reused as it is; both branches below set icon, text, alpha and
        // clickability again, so no state carries over from the earlier position.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.photoadapterrow, null);
        }

        // A row is locked below its required level or when that level is 9 or more. Example: at
        // level 3, required 5 gives the plain label, required 9 adds " (nur Pro)" when language is
        // exactly "de" (matches needs a full match), else " (only Pro)", and required 2 makes the
        // row available.
        if (level < requiredLevels[i] || requiredLevels[i] >= 9) {
            ImageView iconView = (ImageView) view.findViewById(R.id.icon);
            iconView.setImageResource(items.get(i));
            iconView.setAlpha( 128);

            AlphaTextView rowText = (AlphaTextView) view.findViewById(R.id.rowtext);
            if (requiredLevels[i] < 9) {
                rowText.setText(labels[i]);
            } else if (activity.language.matches("de")) {
                rowText.setText(labels[i] + " (nur Pro)");
            } else {
                rowText.setText(labels[i] + " (only Pro)");
            }
            rowText.onSetAlpha( 128);
            // A clickable row view takes its own touches, so a list item-click listener does not
            // fire for locked rows but does for available ones.
            view.setClickable(true);
        } else {
            ImageView iconView = (ImageView) view.findViewById(R.id.icon);
            iconView.setImageResource(items.get(i));
            iconView.getDrawable().setAlpha( 255);

            AlphaTextView rowText = (AlphaTextView) view.findViewById(R.id.rowtext);
            rowText.setText( activity.translator.getLocalizedString("MA_verfuebar") );
            rowText.onSetAlpha( 255);
            view.setClickable(false);
        }
        return view;
    }

    private void populateItems() {
        // Each icon resource id is copied in order, so getCount equals the icon array's length.
        for (int i = 0; i < icons.length; i++)
            items.add(icons[i]);

        notifyDataSetChanged();
    }
}
