/*
 * Handles a tap on a language row by playing a bounce animation on the tapped view and then, 500
 * ms later, running a LanguageSelectRunnable for this row's position. The selection therefore
 * happens after the animation has had time to show. The no-argument Handler posts to the looper of
 * the thread that handles the click.
 */
package app.language;

import android.os.Handler;
import android.view.View;

import app.ads.AppStorage;

public final class DelayedClickListener implements android.view.View.OnClickListener {

    public final LanguageSelectFragment.LanguageAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        AppStorage.applyBounceAnimation(this.adapter.fragment.getContext(), view);
        (new Handler()).postDelayed(new LanguageSelectRunnable(this.adapter, this.position), 500L);
    }

    public DelayedClickListener(LanguageSelectFragment.LanguageAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }
}
