/*
 * Shows a swipeable full-screen pager of status images and videos passed in by intent, and lets
 * the user delete the current item, copy it to the download folder, share it, or set it as an
 * image. onCreate reads the list, the start index and the download flag from the intent extras,
 * and builds MediaPagerAdapter over the static mediaList. The page-change listener keeps position
 * and currentFile in step with the page shown. Every click handler acts on currentFile, so an
 * action applies to the page last selected. Delete and download both rebuild MediaCache.savedItems
 * by listing the <app_name>/WDownload folder on external storage.
 */
package brarimex.lipsync.wombo.hpwhatsaap;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import app.ads.media.BaseMediaActivity;
import app.ads.media.DepthPageTransformer;
import app.ads.media.MediaCache;
import app.ads.media.MediaFileUtils;
import app.ads.model.MediaItem;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.io.File;
import java.util.ArrayList;

import brarimex.lipsync.wombo.R;

public class jpWhatsStatusShowImageActivity1 extends BaseMediaActivity
{
	/**
	 * Built in onCreate over mediaList itself, so removing from mediaList in clickDelete changes
	 * what the adapter counts.
	 */
	public MediaPagerAdapter pagerAdapter;
	/**
	 * Static, so one list is shared by every instance of this activity; onCreate replaces it with
	 * the intent's "array" extra.
	 */
	public static ArrayList<MediaItem> mediaList = new ArrayList<>();
	/**
	 * Index in mediaList of the item the actions work on. During a swipe onPageScrolled sets it to
	 * the leftmost visible page, and onPageSelected settles it.
	 */
	public int position =0;
	/**
	 * File behind the selected page, rebuilt from mediaList at each selection and after a delete;
	 * every click handler reads it.
	 */
	public File currentFile;
	public TextView titleView;
	public Toolbar toolbar;
	public jpsuperHackyViewPager viewPager;
	public FloatingActionsMenu fabMenu;
	/**
	 * Taken from the "wtype" extra; when true, the download button is shown.
	 */
	public boolean downloadable=false;

	/**
	 * Collapses the menu and asks for confirmation; the file is deleted only in the
	 * positive-button listener.
	 */
	public void clickDelete(View view)
	{
		if(this.fabMenu.isExpanded())
			this.fabMenu.collapse();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// dialog title, message and icon
		builder.setTitle("Delete");
		builder.setMessage("are_you_sure_you_want_to_delete_this_item");
		builder.setIcon(R.drawable.ic_delete_w);
		DialogInterface.OnClickListener onDeleteClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) 
			{ 
				boolean deleted = false;
				// If the file is already gone or delete() fails, nothing is removed from mediaList
				// and deleted stays false, so the pager only redraws.
				if(currentFile.exists())
				{
					if(currentFile.delete())
					{
						mediaList.remove(position);
						deleted = true;
						// A scan request for the removed path lets the media store drop its entry
						// for that path.
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						scanIntent.setData(Uri.fromFile(currentFile));
						sendBroadcast(scanIntent);
						// reload the list of downloaded files
						MediaCache.savedItems.clear();
						if (Environment.getExternalStorageState().equals("mounted")) {
							File directory = new File(Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name) + "/WDownload/");
							if (directory.isDirectory()) {
								File[] listFiles = directory.listFiles();
								for (int i = 0; i < listFiles.length; i++) {
									String filename = listFiles[i].getAbsolutePath();
									MediaCache.savedItems.add(new MediaItem(listFiles[i].getAbsolutePath(), true));
								}
							}
						}
					}
				}
				dialog.dismiss();
				// getItemPosition returns -2 (PagerAdapter.POSITION_NONE), so this call discards
				// and rebuilds every page and the removed item disappears.
				pagerAdapter.notifyDataSetChanged();
				// When the last item is deleted there is nothing to show, so the activity closes
				// through onBackPressed.
				if(mediaList.size()==0)
				{
					onBackPressed();
				}
				else if(deleted)
				{
					if(position!= mediaList.size())
					{
						viewPager.setCurrentItem(position+1);
					}
					else
					{
						viewPager.setCurrentItem(position-1);
					}
					// The pager reports no selection when it stays on its index (the last two
					// pages), so the file and title follow the page it shows here.
					position = viewPager.getCurrentItem();
					currentFile = new File(mediaList.get(position).path);
					titleView.setText(currentFile.getName());
				}
			}
		};
		// positive button
		builder.setPositiveButton("delete", onDeleteClick);
		builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
				}
			});
		builder.create().show();
	}
	/**
	 * Copies the current file into <external storage>/<app_name>/WDownload/ under the same name,
	 * registers it with the gallery and refreshes the saved list. With no network it only shows a
	 * toast.
	 */
	public void clickDownload(View view) {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		// Counts as online when an active network exists and is connected or connecting. With no
		// active network netInfo is null, and the else branch shows the toast.
		boolean isOnline = (netInfo != null && netInfo.isConnectedOrConnecting());
		if (isOnline) {
			if(this.fabMenu.isExpanded())
				this.fabMenu.collapse();
			File SrcFile=currentFile;
			File destDir=new File(Environment.getExternalStorageDirectory().toString()+ "/" + this.getResources().getString(R.string.app_name) +"/WDownload/");
			if(!destDir.exists())
			{
				// mkdirs also creates missing parent folders, so the copy has a target folder the
				// first time.
				destDir.mkdirs();
			}
			final String destFilePath = destDir+"/"+SrcFile.getName();
			final File destFile = new File(destFilePath);
			// If copyFile reports failure, nothing more happens and no toast is shown.
			if(MediaFileUtils.copyFile(SrcFile.getAbsolutePath(),destFile.getAbsolutePath()))
			{
				if(destFile.exists())
				{
					String type="img";
					// Matching is by case-sensitive suffix. A name ending in .mp4, .mkv, .wmv or
					// .3gp counts as video; anything else, including "clip.MP4", counts as image.
					if (destFilePath.endsWith(".mp4") || destFilePath.endsWith(".mkv") || destFilePath.endsWith(".wmv")|| destFilePath.endsWith(".3gp")) {
						type="vid";
					}
					MediaFileUtils.addToGallery(this,destFile, type);
					try {
						MediaCache.savedItems.clear();
						if (!Environment.getExternalStorageState().equals("mounted")) {
							Toast.makeText(this, getResources().getString(R.string.sdcard_not_found), Toast.LENGTH_LONG).show();
						} else {
							File directory = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/WDownload/");
							if (directory.isDirectory()) {
								File[] listFiles = directory.listFiles();
								for (int i = 0; i < listFiles.length; i++) {
									String filename = listFiles[i].getAbsolutePath();
									MediaCache.savedItems.add(new MediaItem(listFiles[i].getAbsolutePath(), true));
								}
							}
							// The adapter may be null, in which case only the cached list is
							// updated.
							RecyclerView.Adapter adapter = MediaCache.savedAdapter;
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
						// The success toast sits inside the try, so an exception while rebuilding
						// the list suppresses it.
						Toast.makeText(this, "Download Successfully", Toast.LENGTH_SHORT).show();
					}
					catch (Exception e) {
					}
				}
			}
		}
		else
		{
			Toast.makeText(this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
		}
	}
    /**
     * Sends the current file to the one package named in the code, after checking through
     * getPackageInfo that the package is installed.
     */
    public void clickRepost(View view)
    {
		if(this.fabMenu.isExpanded())
			this.fabMenu.collapse();
		PackageManager pm = getPackageManager();
		boolean waInstalled;
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            waInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            waInstalled = false;
        }
        if(waInstalled)
		{
			Intent share = new Intent(Intent.ACTION_SEND);
			String sharePath = currentFile.getPath();
			share.setType((sharePath.endsWith(".mp4") || sharePath.endsWith(".mkv") || sharePath.endsWith(".wmv") || sharePath.endsWith(".3gp")) ? "video/*" : "image/*");
			Log.d("apapapa", String.valueOf(currentFile));
			// This authority is fixed text, while clickSetas builds it from getPackageName(). The
			// two match only while the package is brarimex.lipsync.wombo, and either must match
			// the manifest's provider.
			Uri uri = FileProvider.getUriForFile(jpWhatsStatusShowImageActivity1.this,"brarimex.lipsync.wombo.fileprovider",currentFile );
			share.setPackage("com.whatsapp");
			share.putExtra(Intent.EXTRA_STREAM, uri);
			// The grant lets the receiving app read the content URI for this share.
			share.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// resolveActivity returns null when no activity in the target package accepts the
			// send; in that case a toast is shown and no activity is started.
			if (share.resolveActivity(getPackageManager()) != null) {
				Log.d("apapapa111", String.valueOf(currentFile));
				startActivity(share);
			} else {
				Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(this, "Whastaapp not installed...", Toast.LENGTH_SHORT).show();
		}
    }
    /**
     * Offers the current image through a chooser to apps that accept ACTION_ATTACH_DATA. The
     * button is hidden for video suffixes.
     */
    public void clickSetas(View view)
    {
		if(this.fabMenu.isExpanded())
			this.fabMenu.collapse();
		try
		{
			// getUriForFile throws IllegalArgumentException when the file lies outside the
			// provider's configured paths; the catch below only prints it.
			final Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", currentFile);
			Intent SetAs = new Intent(Intent.ACTION_ATTACH_DATA);
			SetAs.addCategory(Intent.CATEGORY_DEFAULT);
			SetAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			SetAs.setDataAndType(contentUri, "image/*");
			SetAs.putExtra("mimeType", "image/*");
			startActivity(Intent.createChooser(SetAs, "Set as"));
		}
		catch  (Exception e)
		{
			e.printStackTrace();
		}
    }
	@Override
	public void onBackPressed() {
		if(this.fabMenu.isExpanded())
			this.fabMenu.collapse();
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Fullscreen is set before and again after setContentView. On Android P and later the
		// window may also extend into the short-edge display cutout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
													 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}
		setContentView(R.layout.hpactivity_wshowimage);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Reads the "wposition", "wtype" and "array" extras. They must be present and position
		// must lie inside the list, because mediaList.get(position) runs right after.
		position = getIntent().getExtras().getInt("wposition",0);
		downloadable=getIntent().getBooleanExtra("wtype",false);
		mediaList = getIntent().getExtras().getParcelableArrayList("array");
		currentFile = new File(mediaList.get(position).path);
		this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back1);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.titleView = (TextView) this.toolbar.findViewById(R.id.tvTooltitle);
		titleView.setText(currentFile.getName());
		if (downloadable)
		{
			findViewById(R.id.fabDownload).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.fabDownload).setVisibility(View.GONE);
		}
		// The Set-as button is hidden for video suffixes, matching the check repeated in
		// onPageSelected.
		String type_check=mediaList.get(position).path;
		if(type_check.endsWith(".mp4") || type_check.endsWith(".mkv") || type_check.endsWith(".wmv") || type_check.endsWith(".3gp"))
		{
			findViewById(R.id.fabSetas).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.fabSetas).setVisibility(View.VISIBLE);
		}
		this.fabMenu=(FloatingActionsMenu)findViewById(R.id.fabMenu);
		viewPager = findViewById(R.id.waViewpager);
		pagerAdapter = new MediaPagerAdapter(this, mediaList);
		viewPager.setAdapter(pagerAdapter);
		// The start page is set before the listener is added, so no onPageSelected arrives for it.
		// That is why currentFile, the title and the Set-as button were set directly above.
		viewPager.setCurrentItem(position);
		viewPager.setPageTransformer(true, new DepthPageTransformer(DepthPageTransformer.TransformType.DEPTH));
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

				// page scrolled
				@Override
				public void onPageScrolled(int i, float p2, int p3)
				{
					position=i;
				}

				// page selected
				@Override
				public void onPageSelected(int p1)
				{
					// Collapses the menu, then makes the newly selected page the target of every
					// action and updates the title and the Set-as button.
					if(fabMenu.isExpanded())
						fabMenu.collapse();
					position=p1;
					currentFile = new File(mediaList.get(position).path);
					titleView.setText(currentFile.getName());
					String type_check=mediaList.get(position).path;
					if(type_check.endsWith(".mp4") || type_check.endsWith(".mkv") || type_check.endsWith(".wmv") || type_check.endsWith(".3gp"))
					{
						findViewById(R.id.fabSetas).setVisibility(View.GONE);
					}
					else
					{
						findViewById(R.id.fabSetas).setVisibility(View.VISIBLE);
					}
				}

				// scroll state changed
				@Override
				public void onPageScrollStateChanged(int p1)
				{
					
				}
				});
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toolbar's up arrow behaves like back; the call still falls through to super.
		if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			// Immersive sticky mode is reapplied on each resume, so the navigation bar is hidden
			// again when the activity returns to the foreground.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    /**
     * Builds one page per MediaItem from hpitem_slide_pager. Every item gets a jpTouchImageView,
     * and items with a video suffix also get a play overlay that opens jpsuperVideoPlayerActivity.
     */
    public class MediaPagerAdapter extends PagerAdapter
	{
		public Context context;
		public ArrayList<MediaItem> items;
		public LayoutInflater inflater;

		public MediaPagerAdapter(Context context, ArrayList<MediaItem> items)
		{
			this.context = context;
			// Keeps the caller's list rather than a copy, so changes to mediaList show at the next
			// notifyDataSetChanged.
			this.items = items;
			inflater = LayoutInflater.from(context);
		}
		@Override
		public boolean isViewFromObject(View view, Object o)
		{
			// instantiateItem returns the inflated page view itself as the key, so comparing the
			// two is enough.
			return view.equals(o);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {}

		@Override
		public Parcelable saveState()
		{
			// No state is saved, so restoreState above has nothing to restore.
			return null;
		}
		@Override
		public Object instantiateItem(ViewGroup view, final int position)
		{
			View imageLayout = inflater.inflate(R.layout.hpitem_slide_pager, view, false);
			jpTouchImageView imageView = (jpTouchImageView) imageLayout.findViewById(R.id.image);
			final ImageView videoView = (ImageView) imageLayout.findViewById(R.id.ivVideo);

			String type_check=items.get(position).path;
			if(type_check.endsWith(".mp4") || type_check.endsWith(".mkv") || type_check.endsWith(".wmv") || type_check.endsWith(".3gp"))
			{
				videoView.setVisibility(View.VISIBLE);
			}
			else
			{
				videoView.setVisibility(View.GONE);
			}
			// Skips the Glide load once the activity is finishing.
			if (!((Activity) context).isFinishing())
			{
				// Limits the decoded bitmap to 800 by 800 pixels.
				Glide.with(context).load(items.get(position).path).override(800, 800).into(imageView);
			}
			videoView.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View p1)
					{
						// Passes the path as "medium" and the index as "videoPos", the extras
						// jpsuperVideoPlayerActivity reads in onCreate.
						Intent vintent=new Intent(context, jpsuperVideoPlayerActivity.class);
						vintent.putExtra("medium",items.get(position).path);
						vintent.putExtra("videoPos",position);
						vintent.addCategory(Intent.CATEGORY_DEFAULT);
						startActivity(vintent);
					}
				});
			view.addView(imageLayout, 0);
			imageLayout.setTag(position);
			return imageLayout;
		}
        
		@Override
		public int getCount()
		{
			return items.size();
		}

		// item position is never kept, so pages are rebuilt on every change
		@Override
		public int getItemPosition(Object object) {
			return -2;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem added, since the key object is that view.
			container.removeView((View) object);
		}
	}
}
