/*
 * Shows the languages in Constants.LANGUAGE_NAMES as a RecyclerView list with one radio button per
 * row, and checks the row whose code matches the language stored through AppController. Taps are
 * reported to a LanguageChangeListener. The constructor reads AppController's static preferences,
 * so the Application's onCreate must already have run. Each row's local name and flag are looked
 * up as resources by name instead of being passed in.
 */
package com.belvelor.videocall.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.face.meet.videocall.R;
import com.live.talk.videocall.databinding.LanguagesListItemBinding;
import com.belvelor.videocall.callmanager.AppController;
import com.belvelor.videocall.constants.Constants;

public class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.LanguagesHolder> {
    /**
     * Index of the checked row. It stays -1 when no entry of LANGUAGE_CODES equals the stored
     * language, and then no row is checked. It is public so the caller can read the choice.
     */
    public int selectedLanguagePosition = -1;
    private final Activity context;
    private final LanguageChangeListener languageChangeListener;

    public LanguagesAdapter(Activity context, LanguageChangeListener languageChangeListener) {
        this.context = context;
        this.languageChangeListener = languageChangeListener;
        // The index found in LANGUAGE_CODES is later compared against positions in LANGUAGE_NAMES,
        // so the two arrays must list the languages in the same order.
        for (int i = 0; i < Constants.LANGUAGE_CODES.length; i++) {
            if (AppController.getAppLanguage().equals(Constants.LANGUAGE_CODES[i])) {
                selectedLanguagePosition = i;
                break;
            }
        }

    }

    @Override
    public LanguagesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.languages_list_item, parent, false);
        return new LanguagesHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguagesHolder holder, int position) {
        holder.itemBinding.txtLanguageNameInEnglish.setText(Constants.LANGUAGE_NAMES[position]);
        // Resource names come from the lowercased English name: for a name "English" this looks up
        // the string "english", and the next line looks up the drawable "ic_english".
        holder.itemBinding.txtLanguageNameInLocal.setText(context.getResources().getIdentifier(Constants.LANGUAGE_NAMES[position].toLowerCase(), "string", context.getPackageName()));
        holder.itemBinding.imgLanguage.setImageResource(context.getResources().getIdentifier("ic_" + Constants.LANGUAGE_NAMES[position].toLowerCase(), "drawable", context.getPackageName()));
        // Every bind resets the check state, because a recycled row may still show the check from
        // an earlier position.
        if (position == selectedLanguagePosition) {
            holder.itemBinding.radioLanguage.setChecked(true);
        } else {
            holder.itemBinding.radioLanguage.setChecked(false);
        }
        holder.itemBinding.mainLayout.setOnClickListener(view -> {
            // The position is read when the click happens, not taken from the bound position,
            // because the holder may have been rebound since.
            selectedLanguagePosition = holder.getAdapterPosition(); //Current Selected language position
            if (languageChangeListener != null) {
                languageChangeListener.onLanguageChange(holder.getAdapterPosition());
            }
            // A full rebind unchecks the previously selected row and checks the new one.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return Constants.LANGUAGE_NAMES.length;
    }

    public interface LanguageChangeListener {
        void onLanguageChange(int position);
    }

    class LanguagesHolder extends RecyclerView.ViewHolder {
        LanguagesListItemBinding itemBinding;

        public LanguagesHolder(View view) {
            super(view);
            itemBinding = DataBindingUtil.bind(view);
        }
    }
}
