/*
 * Lists the user's saved videos under five tabs, each in a two-column grid with its own
 * empty-state view. onCreate asks the media scanner to rescan the app folder. It then runs four
 * MediaStore video queries that match by path substring against four storage locations, newest
 * first, keeping only entries whose file still exists and whose path lacks ".Crop". A fifth list
 * holds the mp4 files found directly in an output_temp folder. Only the first list is attached to
 * its grid at creation; onClick, keyed on a tab label's id, hides the other tabs' views and shows
 * the chosen grid with a fresh adapter, or its empty view. The lists are read once in onCreate and
 * never reloaded.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.ads.AppStorage;
import app.ads.BannerAds;
import app.gallery2.AlbumAdapter;
import app.mediapicker.adapters.MagicalVideoAdapter;
import app.mediapicker.adapters.VideoListAdapter;
import app.ui.gallery.VideoFileAdapter;
import app.ui.screens.CreationBackClickListener;
import app.ui.screens.CreationCloseClickListener;
import app.core.base.screens.MagicAlbumAdapter;
import app.gallery2.GridSpacingDecoration;
import app.model.VideoItem;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpface.jpFACEChooseActivity;

public class jpMagicMyCreationActivity extends Activity {

	/**
	 * Five grids, one per tab; editedList serves the face tab.
	 */
	public RecyclerView magicalList,lyricalList,booList,magicList,editedList;
	/**
	 * Empty-state views for four tabs; the face tab reuses magicalEmpty as its empty view.
	 */
	public LinearLayout magicalEmpty,lyricalEmptyView,booEmpty,magicEmpty;
	public Activity activity;
	public MagicalVideoAdapter magicalAdapter;
	public VideoListAdapter lyricalAdapter;
	public AlbumAdapter booAdapter;
	public MagicAlbumAdapter magicAdapter;
	public VideoFileAdapter faceAdapter;
    /**
     * Raw lists of VideoItem filled by the MediaStore queries in onCreate, each kept in descending
     * DATE_TAKEN order.
     */
    public ArrayList magicalVideos	= new ArrayList();
    public ArrayList lyricalVideos	= new ArrayList();
    public ArrayList booVideos = new ArrayList();
	public ArrayList magicVideos	= new ArrayList();
	/**
	 * Holds plain path strings, not VideoItem objects, taken from the output_temp folder.
	 */
	public ArrayList faceFiles = new ArrayList();
	public View magicalTab,lyricalTab,booTab,magicTab,faceTab;
	/**
	 * Absolute path of the output_temp folder, ending in a slash.
	 */
	public String outputDir;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}

		// Let the media scanner pick up the saved videos.
		try {
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(AppStorage.appDir)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The window flags and the scan broadcast above run before super.onCreate; only the
		// content view needs to come after it.
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.hpmagic_activity_mycreation);
		activity = this;
		editedList = findViewById(R.id.recyleViewEdited);
		LinearLayout layout = (LinearLayout) findViewById(R.id.llBanner);
		BannerAds.show(activity,layout);
		faceTab = findViewById(R.id.face);
		TextView cateName = (TextView) findViewById(R.id.txtCatName);
		TextView tabName1 = (TextView) findViewById(R.id.txtMagical);
		TextView tabName2 = (TextView) findViewById(R.id.txtLyrical);
		TextView createNow = (TextView) findViewById(R.id.txtCreateNowMagical);
		RelativeLayout booo = findViewById(R.id.laybooo);

		magicalTab = findViewById(R.id.viewMagical);
		lyricalTab = findViewById(R.id.viewLyrical);
		TextView FACETab = (TextView) findViewById(R.id.txtface);
		booTab = findViewById(R.id.viewBooo);
		TextView BOOTab = (TextView) findViewById(R.id.txtBooo);

		booEmpty = findViewById(R.id.llNoDataBooo);
		booList = findViewById(R.id.recyleViewBooo);
		booList.setLayoutManager(new GridLayoutManager(activity, 2));
		booList.setHasFixedSize(true);
		// getDimension returns a float in pixels that the int cast truncates; for example, 10.5
		// becomes 10.
		booList.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));


		magicList = findViewById(R.id.recyleViewmagic);
		magicTab = findViewById(R.id.magic);
		TextView magicTAB = (TextView) findViewById(R.id.txtmagic);
		magicEmpty = findViewById(R.id.llNoDatamagic);
		magicList = findViewById(R.id.recyleViewmagic);
		magicList.setLayoutManager(new GridLayoutManager(activity, 2));
		magicList.setHasFixedSize(true);
		// This grid uses gnt_no_margin, where the other grids use item_margin_list for their
		// spacing.
		magicList.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.gnt_no_margin)));


		editedList.setLayoutManager(new GridLayoutManager(activity, 2));
		editedList.setHasFixedSize(true);
		editedList.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));

		magicalEmpty = (LinearLayout) findViewById(R.id.llNoDataMagical);
		lyricalEmptyView = (LinearLayout) findViewById(R.id.llNoDataLyrical);

		magicalList = (RecyclerView) findViewById(R.id.recyleViewMagical);
		lyricalList = (RecyclerView) findViewById(R.id.recyleViewLyrical);

		magicalList.setLayoutManager(new GridLayoutManager(activity, 2));
		magicalList.setHasFixedSize(true);
		magicalList.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));

		lyricalList.setLayoutManager(new GridLayoutManager(activity, 2));
		lyricalList.setHasFixedSize(true);
		lyricalList.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));

		// The magical tab is the one shown first, so its grid starts visible and is the only one
		// given an adapter in onCreate.
		magicalList.setVisibility(View.VISIBLE);

		findViewById(R.id.imgBack).setOnClickListener(new CreationBackClickListener(this));
		findViewById(R.id.txtCreateNowMagical).setOnClickListener(new CreationCloseClickListener(this));

		ContentResolver cr = getContentResolver();
		Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		String[] projection	= { MediaStore.Video.Media.DATA,MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DISPLAY_NAME };
		// The condition matches any row whose DATA path contains the app directory path anywhere,
		// so files in folders below it are included too.
		String	whereClause = MediaStore.Video.Media.DATA + " like '%" + AppStorage.appDir.getAbsolutePath() + "%'";
		String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";
		magicalVideos	= new ArrayList();
		// Rows come back newest first; rows with the same DATE_TAKEN keep whatever order the
		// provider gives.
		Cursor cursor = cr.query(uri, projection, whereClause, null, sortOrder);
		// moveToFirst is false when no row matches, leaving the list empty so the tab shows its
		// empty view.
		if (cursor.moveToFirst()) {
			// Column positions are fixed for a cursor, so they are looked up once rather than on
			// every row.
			int duration_i		= cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
			int path_i			= cursor.getColumnIndex(MediaStore.Video.Media.DATA);
			int title_i			= cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
			int date_taken_i	= cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
			do {
				VideoItem item = new VideoItem();
				item.duration = cursor.getLong(duration_i);
				item.path = cursor.getString(path_i);
                item.title = cursor.getString(title_i);
				item.dateTaken = cursor.getLong(date_taken_i);
				File file	= new File(item.path);
				// The index can still list files that were deleted, so each path is checked on
				// disk; paths containing ".Crop" anywhere, even in a folder name, are skipped.
				if (file.exists() && !item.path.contains(".Crop")) {
					magicalVideos.add(item);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		// Chooses between the grid and its empty view; the same choice is made again in onClick
		// each time the tab is picked.
		if (magicalVideos.size() > 0) {
			magicalEmpty.setVisibility(View.GONE);
			magicalList.setVisibility(View.VISIBLE);
			magicalAdapter = new MagicalVideoAdapter(this, magicalVideos);
			magicalList.setAdapter(magicalAdapter);
		} else {
			magicalList.setVisibility(View.GONE);
			magicalEmpty.setVisibility(View.VISIBLE);

		}

		cr = getContentResolver();
		uri			= MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		projection	= new String[] { MediaStore.Video.Media.DATA,MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DISPLAY_NAME };
		// The trailing slash limits matches to files inside this folder; for example, "…/Video/"
		// does not match "…/Videos2/a.mp4".
		String folderPathNew = AppStorage.videoDir.getAbsolutePath() + "/";
		whereClause	= MediaStore.Video.Media.DATA + " like '%" + folderPathNew + "%'";
		sortOrder	= MediaStore.Video.Media.DATE_TAKEN + " DESC";
		// booVideos is only filled here; its adapter is created when the Booo tab is clicked.
		booVideos = new ArrayList();
		cursor		= cr.query(uri, projection, whereClause, null, sortOrder);
		if (cursor.moveToFirst()) {
			int duration_i		= cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
			int path_i			= cursor.getColumnIndex(MediaStore.Video.Media.DATA);
			int title_i			= cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
			int date_taken_i	= cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
			do {
				VideoItem item = new VideoItem();
				item.duration = cursor.getLong(duration_i);
				item.path = cursor.getString(path_i);
                item.title = cursor.getString(title_i);
				item.dateTaken = cursor.getLong(date_taken_i);
				File file	= new File(item.path);
				if (file.exists() && !item.path.contains(".Crop")) {
                    booVideos.add(item);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();

		cr = getContentResolver();
		uri			= MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		projection	= new String[] { MediaStore.Video.Media.DATA,MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DISPLAY_NAME };
		// The folder path is held in a variable named for Booo, but its results go to magicVideos.
		String folderPathBooo = AppStorage.musicDir.getAbsolutePath() + "/";
		whereClause	= MediaStore.Video.Media.DATA + " like '%" + folderPathBooo + "%'";
		sortOrder	= MediaStore.Video.Media.DATE_TAKEN + " DESC";
		magicVideos = new ArrayList();
		cursor		= cr.query(uri, projection, whereClause, null, sortOrder);
		if (cursor.moveToFirst()) {
			int duration_i		= cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
			int path_i			= cursor.getColumnIndex(MediaStore.Video.Media.DATA);
			int title_i			= cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
			int date_taken_i	= cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
			do {
				VideoItem item = new VideoItem();
				item.duration = cursor.getLong(duration_i);
				item.path = cursor.getString(path_i);
				item.title = cursor.getString(title_i);
				item.dateTaken = cursor.getLong(date_taken_i);
				File file	= new File(item.path);
				if (file.exists() && !item.path.contains(".Crop")) {
					magicVideos.add(item);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();

		cr = getContentResolver();
		uri			= MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		projection	= new String[] { MediaStore.Video.Media.DATA,MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DISPLAY_NAME };
		// The closing %' is attached to the path here instead of in the clause, so for a path P
		// the clause reads DATA like '%P%'; unlike the two queries above, no slash is appended.
		folderPathNew = AppConfig.lyricsVideoPath + "%'";
		whereClause	= MediaStore.Video.Media.DATA + " like '%" + folderPathNew;
		sortOrder	= MediaStore.Video.Media.DATE_TAKEN + " DESC";
		lyricalVideos	= new ArrayList();
		cursor		= cr.query(uri, projection, whereClause, null, sortOrder);
		if (cursor.moveToFirst()) {
			int duration_i		= cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
			int path_i			= cursor.getColumnIndex(MediaStore.Video.Media.DATA);
			int title_i			= cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
			int date_taken_i	= cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
			do {
				VideoItem item = new VideoItem();
				item.duration = cursor.getLong(duration_i);
				item.path = cursor.getString(path_i);
                item.title = cursor.getString(title_i);
				item.dateTaken = cursor.getLong(date_taken_i);
				File file	= new File(item.path);
				if (file.exists() && !item.path.contains(".Crop")) {
                    lyricalVideos.add(item);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Built from the root of shared external storage, not from AppStorage like the queries
		// above.
		outputDir = Environment.getExternalStorageDirectory() + "/Android/output_temp/";
		faceFiles.clear();
		File f = new File(outputDir);
		if (!f.exists()) {
			// mkdirs creates the folder and any missing parents; its result is not checked, and a
			// failure leaves listFiles returning null.
			f.mkdirs();
		}
		File[] files = f.listFiles();

		// listFiles returns null when the path is not a readable directory, which leaves faceFiles
		// empty.
		if (files!=null) {
			for (int i = 0; i < files.length; i++) {
				String extension = jpFACEChooseActivity.getFileExtension(files[i].getPath());
				String name = files[i].getName();
				// Only entries whose extension is mp4 in any letter case are kept, so "MP4" also
				// matches; subfolders are not descended into.
				if (extension.equalsIgnoreCase("mp4")) {
					faceFiles.add(files[i].getPath());
				}
			}
			// The sort is reverse string order over full paths, not numeric; for example, names
			// 2.mp4, 9.mp4 and 10.mp4 come out as 9.mp4, 2.mp4, 10.mp4.
			Collections.sort(faceFiles, Collections.reverseOrder());
		}
	}

	/**
	 * Public and taking a View, the shape that a layout's onClick attribute calls; each case hides
	 * every view of the other tabs before showing the chosen tab's grid or empty view.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txtLyrical:
				// Between the magical and lyrical tabs, the inactive indicator is made INVISIBLE,
				// so it keeps its space, while the indicators of the other tabs are GONE.
				magicalTab.setVisibility(View.INVISIBLE);
				magicalEmpty.setVisibility(View.GONE);
				lyricalTab.setVisibility(View.VISIBLE);
				booTab.setVisibility(View.GONE);
				booEmpty.setVisibility(View.GONE);
				booList.setVisibility(View.GONE);
				magicalList.setVisibility(View.GONE);
				lyricalList.setVisibility(View.VISIBLE);
				magicTab.setVisibility(View.GONE);
				magicList.setVisibility(View.GONE);
				magicEmpty.setVisibility(View.GONE);
				editedList.setVisibility(View.GONE);
				faceTab.setVisibility(View.GONE);
				if (lyricalVideos.size() > 0) {
					lyricalEmptyView.setVisibility(View.GONE);
					lyricalList.setVisibility(View.VISIBLE);
					// A new adapter is built on every click from the list loaded in onCreate, so
					// videos saved after creation do not appear until the activity is recreated.
					lyricalAdapter = new VideoListAdapter(this, lyricalVideos);
					lyricalList.setAdapter(lyricalAdapter);
				} else {
					lyricalList.setVisibility(View.GONE);
					lyricalEmptyView.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.txtMagical:
				magicalTab.setVisibility(View.VISIBLE);
				lyricalEmptyView.setVisibility(View.GONE);
				booEmpty.setVisibility(View.GONE);
				lyricalTab.setVisibility(View.INVISIBLE);
				booTab.setVisibility(View.GONE);
				magicTab.setVisibility(View.GONE);
				booList.setVisibility(View.GONE);
				magicalList.setVisibility(View.VISIBLE);
				lyricalList.setVisibility(View.GONE);
				magicList.setVisibility(View.GONE);
				magicEmpty.setVisibility(View.GONE);
				editedList.setVisibility(View.GONE);
				faceTab.setVisibility(View.GONE);
				if (magicalVideos.size() > 0) {
					magicalEmpty.setVisibility(View.GONE);
					magicalList.setVisibility(View.VISIBLE);
					magicalAdapter = new MagicalVideoAdapter(this, magicalVideos);
					magicalList.setAdapter(magicalAdapter);
				} else {
					magicalList.setVisibility(View.GONE);
					magicalEmpty.setVisibility(View.VISIBLE);

				}
				break;

			// This case never touches the face tab's editedList visibility before showing booList;
			// editedList is hidden here.
			case R.id.txtBooo:
				magicalTab.setVisibility(View.GONE);
				lyricalTab.setVisibility(View.GONE);
				booTab.setVisibility(View.VISIBLE);
				magicTab.setVisibility(View.GONE);
				magicalEmpty.setVisibility(View.GONE);
				lyricalEmptyView.setVisibility(View.GONE);
				booEmpty.setVisibility(View.GONE);
				faceTab.setVisibility(View.GONE);
				magicalList.setVisibility(View.GONE);
				lyricalList.setVisibility(View.GONE);
				booList.setVisibility(View.VISIBLE);
				magicList.setVisibility(View.GONE);
				magicEmpty.setVisibility(View.GONE);
				editedList.setVisibility(View.GONE);

				if (booVideos.size() > 0) {
					booEmpty.setVisibility(View.GONE);
					booList.setVisibility(View.VISIBLE);
					booAdapter = new AlbumAdapter(this, booVideos);
					booList.setAdapter(booAdapter);
				} else {
					booList.setVisibility(View.GONE);
					booEmpty.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.txtmagic:
				magicalTab.setVisibility(View.GONE);
				lyricalTab.setVisibility(View.GONE);
				booTab.setVisibility(View.GONE);
				magicTab.setVisibility(View.VISIBLE);
				magicalEmpty.setVisibility(View.GONE);
				lyricalEmptyView.setVisibility(View.GONE);
				booEmpty.setVisibility(View.GONE);
				faceTab.setVisibility(View.GONE);
				magicalList.setVisibility(View.GONE);
				lyricalList.setVisibility(View.GONE);
				booList.setVisibility(View.GONE);
				magicList.setVisibility(View.VISIBLE);
				editedList.setVisibility(View.GONE);

				if (magicVideos.size() > 0) {
					magicEmpty.setVisibility(View.GONE);
					magicList.setVisibility(View.VISIBLE);
					// The magic tab's grid is filled from magicVideos, the list matched against
					// the music directory path in onCreate.
					magicAdapter = new MagicAlbumAdapter(this, magicVideos);
					magicList.setAdapter(magicAdapter);
				} else {
					magicList.setVisibility(View.GONE);
					magicEmpty.setVisibility(View.VISIBLE);
				}
				break;

			// The face tab shows editedList, and when faceFiles is empty it falls back to
			// magicalEmpty as its empty view.
			case R.id.txtface:
				magicalTab.setVisibility(View.GONE);
				magicList.setVisibility(View.GONE);
				magicEmpty.setVisibility(View.GONE);
				lyricalTab.setVisibility(View.GONE);
				booTab.setVisibility(View.GONE);
				magicTab.setVisibility(View.GONE);
				booList.setVisibility(View.GONE);
				booEmpty.setVisibility(View.GONE);
				faceTab.setVisibility(View.VISIBLE);
				lyricalList.setVisibility(View.GONE);
				magicalList.setVisibility(View.GONE);
				editedList.setVisibility(View.VISIBLE);
				magicalEmpty.setVisibility(View.GONE);
				lyricalEmptyView.setVisibility(View.GONE);

				if (faceFiles.size() > 0) {
					magicalEmpty.setVisibility(View.GONE);
					editedList.setVisibility(View.VISIBLE);
					faceAdapter = new VideoFileAdapter(this, faceFiles);
					editedList.setAdapter(faceAdapter);
				} else {
					editedList.setVisibility(View.GONE);
					magicalEmpty.setVisibility(View.VISIBLE);
				}
				break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		try {
			// The flags are set again on every resume because the system clears the hidden
			// navigation state after user interaction or when the activity loses focus.
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} catch (Exception e) {e.printStackTrace();}
	}
}
