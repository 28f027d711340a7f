package app.font;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;

/**
 * {@link RecyclerView.Adapter} implementation to render a list of font items.
 */
public class FontAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public FontSelectListener listener;
    public String[] fonts;

    /**
     * An index into fonts. It starts at 0, so the first font is highlighted until a row is
     * clicked.
     */
    public int selectedPosition;
    public RecyclerView recyclerView;
    public int normalColor;


    public int selectedColor;

    @Override
    public int getItemCount() {
        // The row count equals the number of font names, so fonts must not be null.
        return fonts.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) holder;
        try {
            fontViewHolder.bindFont(fonts[position]);
            if (this.selectedPosition == position) {
                fontViewHolder.nameView.setBackgroundResource(R.drawable.bg_font1);
            } else {
                fontViewHolder.nameView.setBackgroundResource(R.drawable.bg_font);
            }
            // Every bind attaches a new FontClickListener for this position.
            fontViewHolder.itemView.setOnClickListener(new FontClickListener(this, position));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    @Override
    public void onClick(View view) {
        // If no RecyclerView is attached yet, the NullPointerException is caught and printed, and
        // the selection does not change.
        try {
            int clickedPosition = this.recyclerView.getChildAdapterPosition(view);
            RecyclerView.ViewHolder previousHolder = this.recyclerView.findViewHolderForLayoutPosition(this.selectedPosition);
            // This step is skipped when no holder is returned for the old position. In that case
            // only the clicked row is recolored.
            if (!(previousHolder == null || previousHolder.itemView == null)) {
                previousHolder.itemView.setBackgroundColor(this.normalColor);
            }
            this.selectedPosition = clickedPosition;
            view.setBackgroundColor(this.selectedColor);
            notifyDataSetChanged();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createViewHolder(viewGroup);
    }

    /**
     * Creates and returns Font item {@link RecyclerView.ViewHolder} presenter.
     *
     * @param parent {@link ViewGroup} instance, for view bindings.
     * @return {@link RecyclerView.ViewHolder} instance for font item.
     * @see FontViewHolder
     */
    public FontViewHolder createViewHolder(ViewGroup parent) {
        // The view is inflated with a null parent, so the layout parameters of the XML root are
        // not applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hpmagic_item_recyler_font_florance, null);
        FontViewHolder fontViewHolder = new FontViewHolder(v);
        // The adapter itself handles clicks on every newly created row.
        v.setOnClickListener(this);
        return fontViewHolder;
    }

    /**
     * Interface callback, used for notifying font selection to the listeners.
     */
    public interface FontSelectListener {
    }

    /**
     * {@link RecyclerView.ViewHolder} implementation to render font item button & save font item details.
     */
    public static class FontViewHolder extends RecyclerView.ViewHolder {

        public View selectionView;
        public TextView nameView;
        public String fontName;

        /**
         * Both views are looked up once per holder. Either one is null if the layout lacks its id.
         */
        public FontViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_font);
            selectionView = itemView.findViewById(R.id.viewFont);
        }

        /**
         * Binds font item details to the view item and saves font details.
         *
         * @param name name of font asset.
         */
        public void bindFont(String name) {
            try {
                this.fontName = name;
                // A missing or unreadable asset is caught, so a reused view keeps its previous
                // typeface.
                nameView.setTypeface(Typeface.createFromAsset(jpMagicHomeFragment.mainActivity.getAssets(), "fonts/" + this.fontName));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Creates the adapter for the given font assets.
     *
     * @param fontSelectListener listener notified on font selection.
     * @param fonts              array of font asset names.
     * @param normalColor        background color of an unselected item.
     * @param selectedColor      background color of the selected item.
     */
    public FontAdapter(FontSelectListener fontSelectListener, String[] fonts, int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        // The array is stored as given, not copied.
        this.fonts = fonts;
        this.listener = fontSelectListener;
    }
}
