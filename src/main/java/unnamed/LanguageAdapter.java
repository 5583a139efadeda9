/*
 * Binds AllLanguages.Data entries to the platform spinner layouts; the closed view and each
 * dropdown row go through showName, so ArrayAdapter builds the row and showName then replaces its
 * text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cymelix.model.AllLanguages;

import java.util.ArrayList;

/**
 * The language spinner of the language selection screen: each row shows the language under its
 * own name (DisplayName, else Name).
 */
public class LanguageAdapter extends ArrayAdapter<AllLanguages.Data> {

    public LanguageAdapter(Context context, ArrayList<AllLanguages.Data> languages) {
        // Both built-in spinner layouts are a single TextView, which is why showName can cast the
        // row directly.
        super(context, android.R.layout.simple_spinner_item, languages);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // super recycles or inflates the row and sets the item's toString text, which showName
        // overwrites.
        return showName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return showName(super.getDropDownView(position, convertView, parent), position);
    }

    private View showName(View row, int position) {
        // getItem returns the entry at this position of the list handed to the constructor.
        AllLanguages.Data language = getItem(position);
        ((TextView) row).setText(language.getDisplayName() != null ? language.getDisplayName() : language.getName());
        return row;
    }
}
