/*
 * Shows every language from LanguageManager as a RecyclerView row and puts a visible check icon on
 * the row whose language equals the checked language. Each view holder subscribes to clicks on its
 * item view once, when it is created. On a click it passes the language it was last bound to into
 * an optional listener. The adapter holds the checked language and compares it with equals on
 * every bind.
 */
package us.tallerio.zus.profile.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.reactivex.functions.Consumer;

import us.tallerio.zus.app.data.model.Language;
import us.tallerio.zus.rx.ViewObservables;
import us.tallerio.zus.util.LanguageManager;
import us.tallerio.zus.elm327.R;

public class LanguageItemAdapter extends RecyclerView.Adapter<LanguageItemAdapter.LanguageItemViewHolder> {
    private Language[] languages;
    private Context context;
    private Language checkedLanguage;
    private OnLanguageItemCheckedListener listener;

    public LanguageItemAdapter(Context context, Language checkedLanguage) {
        // The list is read once, here. Its order fixes row positions and its length fixes the item
        // count.
        languages = LanguageManager.getAllValues();
        this.context = context;
        this.checkedLanguage = checkedLanguage;
    }

    /**
     * This only stores the value. Rows already on screen show the new check state when they are
     * next bound, for example after notifyDataSetChanged.
     */
    public void setCheckedLanguage(Language checkedLanguage) {
        this.checkedLanguage = checkedLanguage;
    }

    public void setLanguageItemListener(OnLanguageItemCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public LanguageItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.item_language, viewGroup, false);
        return new LanguageItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(LanguageItemViewHolder viewHolder, int position) {
        Language language = languages[position];
        // A null checkedLanguage leaves every row unchecked, because equals against null is false.
        viewHolder.bind(language, language.equals(checkedLanguage));
    }

    @Override
    public int getItemCount() {
        return languages.length;
    }

    class LanguageItemViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.text_language_name)
        TextView mTextLanguageName;
        @InjectView(R.id.iv_check)
        ImageView mIvChecked;

        private Language language;

        public LanguageItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The click subscription is made once per holder and reads the language field at click
            // time, so a recycled holder reports whatever language it was bound to last.
            ViewObservables.clicks(itemView)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            if (listener != null) {
                                listener.onLanguageItemChecked(language);
                            }
                        }
                    });
        }

        public void bind(Language language, boolean isChecked) {
            this.language = language;
            mTextLanguageName.setText(language.getName());
            // INVISIBLE keeps the icon's space, unlike GONE, so the row layout does not shift when
            // the check state changes.
            mIvChecked.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public interface OnLanguageItemCheckedListener {
        void onLanguageItemChecked(Language language);
    }
}
