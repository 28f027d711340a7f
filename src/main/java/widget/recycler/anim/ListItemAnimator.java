package widget.recycler.anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the music lists: RecyclerView's default fades and moves.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
