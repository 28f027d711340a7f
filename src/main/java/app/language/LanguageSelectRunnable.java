/*
 * Applies a tap on a language in LanguageSelectFragment's strip. It moves the highlight to the
 * tapped position at once, even when offline. Only when a network is reported does it make that
 * language's id the static categoryId and reload the categories; otherwise it shows a toast.
 */
package app.language;

import android.widget.Toast;

public class LanguageSelectRunnable implements Runnable
{
    public final int position;

    public final LanguageSelectFragment.LanguageAdapter adapter;

    public LanguageSelectRunnable(LanguageSelectFragment.LanguageAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    public void run()
    {
        adapter.fragment.selectedPosition = this.position;
        adapter.notifyDataSetChanged();
        if (adapter.fragment.isNetworkAvailable(adapter.fragment.getContext()))
        {
            LanguageSelectFragment.categoryId = adapter.languages.get(this.position).languageId;
            adapter.fragment.loadCategories();
        }
        else {
            Toast.makeText(adapter.fragment.getActivity(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
        }
    }
}
