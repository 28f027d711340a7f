package app.editor.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.dialog.AudioPlayerDialog;
import app.language.LanguageSelectFragment;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.jpMagicMyApplication;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicImagePickerActivity;

/**
 * One page of the lyrical tab: the songs of the category at position in
 * LanguageSelectFragment.categories, from "<mainUrlLyrical>/Get_Category_Magical.php/<category id>".
 * The tab's search text narrows the list; a tap previews the song in AudioPlayerDialog.
 */
public class CategoryFragment extends Fragment implements AudioPlayerDialog.AudioPlayerListener, AudioActionHandler {
    public int position;
    /** Every song of the category, as served: "name", "url", "size" (bytes) and "lyrics" (a line a slide). */
    public ArrayList<JSONObject> songs = new ArrayList<>();
    /** The songs whose name contains jpMagicHomeFragment.searchText. */
    public ArrayList<JSONObject> shownSongs = new ArrayList<>();
    public SongAdapter adapter;
    /** The song last opened in the preview. */
    public JSONObject chosenSong;

    /** For the fragment manager, which recreates the page after a turn of the phone. */
    public CategoryFragment() {
    }

    public CategoryFragment(int position) {
        this.position = position;
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = requireArguments().getInt("position");
        View view = inflater.inflate(R.layout.hpmagic_fragment_category, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rvSongs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SongAdapter();
        recyclerView.setAdapter(adapter);
        // the category id is kept in CountedName.count
        String url = jpMagicHomeFragment.mainUrlLyrical + "/Get_Category_Magical.php/" + LanguageSelectFragment.categories.get(position).count;
        new ANRequest.GetRequestBuilder<>(url).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray data = response.getJSONArray("data");
                    songs.clear();
                    for (int i = 0; i < data.length(); i++) {
                        songs.add(data.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                filter();
            }

            @Override
            public void onError(ANError error) {
                Log.e("AndroidNetworking", error.getErrorDetail());
            }
        });
        return view;
    }

    /** Shows the songs that match the tab's search text (ignoring case). */
    public void filter() {
        shownSongs.clear();
        String text = jpMagicHomeFragment.searchText.toLowerCase();
        for (JSONObject song : songs) {
            if (song.optString("name").toLowerCase().contains(text)) {
                shownSongs.add(song);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * "create" in the preview: the song file is kept (AppConfig.audioFilePath and
     * jpMagicHomeFragment.cachedUrl), its lyrics go to the video editor, eight photos come next.
     */
    @Override
    public void onAudioReady(Dialog dialog, String audioPath, String cachedPath) {
        jpMagicMyApplication.lyricsText = chosenSong.optString("lyrics");
        dialog.dismiss();
        startActivity(new Intent(getActivity(), jpMagicImagePickerActivity.class));
    }

    public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
        @NonNull
        @Override
        public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hpmagic_item_song, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
            JSONObject song = shownSongs.get(position);
            holder.nameView.setText(song.optString("name"));
            holder.itemView.setOnClickListener(view -> {
                chosenSong = song;
                new AudioPlayerDialog(song.optString("name"), song.optInt("size"), song.optString("url"),
                        CategoryFragment.this).show(getChildFragmentManager(), "audio");
            });
        }

        @Override
        public int getItemCount() {
            return shownSongs.size();
        }

        public class SongViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;

            public SongViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tvSongName);
            }
        }
    }
}
