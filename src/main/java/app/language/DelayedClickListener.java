package app.language;

import android.os.Handler;
import android.view.View;

import app.ads.AppStorage;

public final class DelayedClickListener implements android.view.View.OnClickListener {

    public final LanguageSelectFragment.LanguageAdapter holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The bounce starts at once. The language selection runs 500 ms later on this thread's
        // Handler, so the animation plays first.
        AppStorage.applyBounceAnimation(this.holder.fragment.getContext(), view);
        (new Handler()).postDelayed(new LanguageSelectRunnable(this.holder, this.position), 500L);
    }

    public DelayedClickListener(LanguageSelectFragment.LanguageAdapter holder, int position) {
        super();
        this.holder = holder;
        this.position = position;
    }
}
