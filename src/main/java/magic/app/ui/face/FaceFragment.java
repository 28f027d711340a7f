/*
 * Inflates the tab layout, fills its pager with two child pages, and binds the custom tab strip to
 * the pager, which takes the tab titles from getPageTitle.
 */
package magic.app.ui.face;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.gallery.FavouriteVideoFragment;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpface.jpFACEAllVideoFragment;
import brarimex.lipsync.wombo.hpface.jpFACE_CustomTabLayout;

/**
 * The home screen's face tab: a tab for all face templates and one for the favourites.
 */
public class FaceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.hpfragment_face, container, false);
        ViewPager pager = v.findViewById(R.id.viewPager);
        // The child fragment manager scopes the pages to this fragment. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page reaches the resumed state.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the page's fragment is not already held by the manager; every
                // position other than 0 gives the favourites page.
                return position == 0 ? new jpFACEAllVideoFragment() : new FavouriteVideoFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.face_all : R.string.face_favourite);
            }
        });
        ((jpFACE_CustomTabLayout) v.findViewById(R.id.tabs)).setupWithViewPager(pager);
        return v;
    }
}
