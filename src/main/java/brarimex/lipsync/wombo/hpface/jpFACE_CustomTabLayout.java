/*
 * Gives every new tab the hpcustom_tablayout view. When that view has a text1 TextView, the
 * layout's tab text colors are applied to it, so selected and unselected tabs keep TabLayout's
 * color states.
 */
package brarimex.lipsync.wombo.hpface;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import brarimex.lipsync.wombo.R;

public class jpFACE_CustomTabLayout extends TabLayout {


    public jpFACE_CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TabLayout.Tab newTab() {
        TabLayout.Tab tab = super.newTab();
        tab.setCustomView(R.layout.hpcustom_tablayout);

        TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        if (textView != null) {
            textView.setTextColor(getTabTextColors());
        }

        return tab;
    }
}
