/*
 * Static helpers and shared static state used across the app. They set up folders under a hidden
 * root on external storage and clear temp images. They save bitmaps and register them with the
 * media store, and keep one loading dialog and one progress dialog in static fields. They play
 * looping background music through a single static MediaPlayer and read values by key from a
 * line-based text info file. The rest unwraps contexts to activities, classifies HTTP methods,
 * formats durations, and routes errors to the current thread's uncaught-exception handler, which
 * TrampolineScheduler uses.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;

import app.gallery2.VideoStorage;
import app.music.util.FileUtils;
import app.util.image.MediaScanListener;

import brarimex.lipsync.wombo.R;

public final class AppUtils
{

	/**
	 * One shared player: playMusic creates it lazily, and stopMusic releases it and sets it back
	 * to null.
	 */
	public static MediaPlayer mediaPlayer;
	/**
	 * Stays null until resetTempImages assigns the temp images folder path.
	 */
	public static String tempImagesPath = null;

	@SuppressLint("StaticFieldLeak")
	public static Context appContext;

	public static Object defaultConfig;


    public static Object preferredConfig;


	/**
	 * Creates the hidden root folder and its ffmpeg subfolder on external storage when they are
	 * missing. Existing folders are left untouched and nothing is returned.
	 */
	public static void createFfmpegDir()
	{
		String dirPath = Environment.getExternalStorageDirectory() + "/.brarimex.lipsync.wombo/";
		File rootDirectory = new File(dirPath);

		File ffmpegDirectory = new File(dirPath, "ffmpeg");

		if ( !rootDirectory.exists() )
		{
			rootDirectory.mkdirs();
			rootDirectory.mkdir();

		}
		if ( !ffmpegDirectory.exists() )
		{
			ffmpegDirectory.mkdirs();
			ffmpegDirectory.mkdir();

		}
		String ffmpegDir = ffmpegDirectory.getAbsolutePath();


	}

	/**
	 * Makes the same two folders as createFfmpegDir.
	 */
	public static void createAppDirs()
	{
		String dirPath = Environment.getExternalStorageDirectory() + "/.brarimex.lipsync.wombo/";
		File rootDirectory = new File(dirPath);


		File ffmpegDirectory = new File(dirPath, "ffmpeg");


		if ( !rootDirectory.exists() )
		{
			rootDirectory.mkdirs();
			rootDirectory.mkdir();

		}


		if ( !ffmpegDirectory.exists() )
		{
			ffmpegDirectory.mkdirs();
			ffmpegDirectory.mkdir();

		}


		String ffmpegDir = ffmpegDirectory.getAbsolutePath();


	}


	/**
	 * Makes sure the root folder exists, along with its tempImages, images, orignalimages,
	 * lyricsvideo and ffmpeg subfolders and one folder at the storage root. It then records the
	 * temp path and empties the temp folder.
	 */
	public static void resetTempImages()
	{

		String dirPath = Environment.getExternalStorageDirectory() + "/.brarimex.lipsync.wombo/";
		File rootDirectory = new File(dirPath);
		File tempImagesDirectory = new File(dirPath, "tempImages");
		File imageDirectory = new File(dirPath, "images");
		File originalImageDirectory = new File(dirPath, "orignalimages");
		File lyricsVideoDirectory = new File(dirPath, "lyricsvideo");
		// This folder is created directly under external storage, not under the hidden root.
		File videoStatusFolderNew = new File(Environment.getExternalStorageDirectory(), "MagicalVideoStatus");




		File ffmpegDirectory = new File(dirPath, "ffmpeg");


		if ( !rootDirectory.exists() )
		{
			rootDirectory.mkdirs();
			rootDirectory.mkdir();

		}


		if (!tempImagesDirectory.exists()) {
            tempImagesDirectory.mkdirs();
            tempImagesDirectory.mkdir();

        }


		if (!imageDirectory.exists()) {
            imageDirectory.mkdirs();
            imageDirectory.mkdir();

        }

        if (!originalImageDirectory.exists()) {
            originalImageDirectory.mkdirs();
            originalImageDirectory.mkdir();

        }

		if
			(!lyricsVideoDirectory.exists()) {
            lyricsVideoDirectory.mkdirs();
            lyricsVideoDirectory.mkdir();
        }

		if (!videoStatusFolderNew.exists()) {
            videoStatusFolderNew.mkdirs();
            videoStatusFolderNew.mkdir();

        }


        if (!ffmpegDirectory.exists()) {
            ffmpegDirectory.mkdirs();
            ffmpegDirectory.mkdir();

        }

		// Assigned before the cleanup, so the path is set even if deleting fails.
		tempImagesPath = tempImagesDirectory.getAbsolutePath();
		String imageDir = imageDirectory.getAbsolutePath();
		String originalImageDir = originalImageDirectory.getAbsolutePath();
		String lyricsVideoDir = lyricsVideoDirectory.getAbsolutePath();
		String videoExportDirNew = videoStatusFolderNew.getAbsolutePath();
		String ffmpegDir = ffmpegDirectory.getAbsolutePath();


		try
		{

			if ( tempImagesPath != null )
			{
                File[] fileArray;

                fileArray = new File(tempImagesPath).listFiles();
                // Only direct entries are deleted. File.delete returns false rather than throwing
                // for a non-empty folder, so such a folder stays with its contents, and an
                // exception on one entry is printed without stopping the loop.
                for (int i1 = 0; i1 < fileArray.length; i1++) {
                    try {
                        fileArray[i1].delete();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
                }
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

	}


	public static ArrayList items;

	/**
	 * Prefers preferredConfig and falls back to defaultConfig when it is null; if both are null,
	 * the result is null.
	 */
	public static Object getActiveConfig()
	{
		return preferredConfig != null ? preferredConfig : defaultConfig;
	}



	public static ArrayList entries;

	/**
	 * At most one loading dialog is referenced, because showLoadingDialog dismisses the previous
	 * one before replacing it.
	 */
	public static Dialog loadingDialog;
	public static ProgressDialog progressDialog;



	/**
	 * Writes the bitmap as a JPEG at quality 100 into VideoStorage.cropDir, replacing any file of
	 * the same name. It then registers the file with the media store and asks the media scanner to
	 * scan it. Returns the absolute path, or null when opening or writing the file fails.
	 */
	public static String saveBitmap(String fileName, Bitmap bitmap, Activity activity)
	{

		File temp = new File(VideoStorage.cropDir.getAbsolutePath());
		File myDir = new File(temp.getAbsolutePath());
		if ( !myDir.exists() )
		{

			myDir.mkdirs();
		}
		File imageFile = new File(myDir, fileName);
		try
		{

			if ( imageFile.exists() )
			{
				imageFile.delete();
			}
			Log.e("spiderSaveFileNAme", fileName + " == " + imageFile.getAbsolutePath());

			FileOutputStream out = new FileOutputStream(imageFile);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();

			String resultPath = imageFile.getAbsolutePath();

			Log.e("spiderSaveFileNAme", "Image : " + resultPath);

			VideoStorage.insertIntoMediaStore(activity, resultPath);

			MediaScannerConnection.scanFile(activity, new String[]{resultPath}, null, MediaScanListener.INSTANCE);

			return resultPath;

		}
		catch ( FileNotFoundException e )
		{
			e.printStackTrace();
			return null;
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Any exception from dismiss is swallowed. The finally block clears the field in every case,
	 * so the next caller starts without a reference.
	 */
	public static void dismissProgressDialog()
	{

		try
		{
			if ( progressDialog != null )
			{
				if ( progressDialog.isShowing() )
				{
					progressDialog.dismiss();
				}
			}
		}
		catch ( Exception e )
		{
		} finally
		{
			progressDialog = null;
		}

	}

	/**
	 * Replaces any current loading dialog with a full-screen, transparent, undimmed one in
	 * immersive mode, optionally setting its message. Every failure is printed and swallowed, so
	 * the dialog may simply not appear.
	 */
	public static void showLoadingDialog(Activity activity, String text)
	{
		try
		{

			dismissLoadingDialog();
			loadingDialog = new Dialog(activity);
			loadingDialog.setContentView(R.layout.hpactmagidialog_loading);

			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// let the dialog extend into the display cutout area
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
			{
				int flag = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
				loadingDialog.getWindow().setFlags(flag, flag);
				loadingDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			}
			try
			{
				// A failure here only loses immersive mode; the dialog is still shown.
				loadingDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
			TextView tvMessage = loadingDialog.findViewById(R.id.text);
			// An empty text keeps the layout's own message. A null text throws here, and the outer
			// catch then skips showing the dialog.
			if ( !text.isEmpty() )
			{
				tvMessage.setText(text);
			}
			loadingDialog.show();

		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * The cast truncates: 10 dp at density 2.75 gives 27.5, which is returned as 27.
	 */
	public static int dpToPx(float value, Context context)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	/**
	 * Finds the first line containing size_video and takes its second space-separated token as
	 * WIDTHxHEIGHT, returning width / height; for example, size_video 720x1280 gives 0.5625. A
	 * missing file, missing line or bad number returns 0. A height of 0 gives Infinity or NaN
	 * instead, since float division does not throw.
	 */
	public static float parseVideoAspectRatio(String videoPath)
	{

		float sizeVideoRatio = 0f;
		FileUtils.readFileToString(videoPath);
		try
		{
			String videoDetails = FileUtils.readFileToString(videoPath);
			String infoLine = null;
			String[] lines = videoDetails.split("\n");


			for ( int i = 0; i < lines.length; i++ )
			{

				if ( lines[i].contains("size_video") )
				{

					infoLine = lines[i].split(" ")[1];
					break;
				}
			}

			String[] dimenssions = infoLine.split("x");
			float width = Float.parseFloat(dimenssions[0]);
			float height = Float.parseFloat(dimenssions[1]);

			sizeVideoRatio = width / height;
		}
		catch ( Exception e )
		{
		}

		return sizeVideoRatio;
	}

	public static boolean isEmpty(CharSequence str)
	{
		return str == null || str.length() == 0;
	}

	/**
	 * True only when an active network exists and is of Wi-Fi type; no active network gives false.
	 */
	public static boolean isWifiConnected(Context context)
	{
		NetworkInfo activeInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}


	/**
	 * True when any line contains static_image anywhere in it; an unreadable file gives false.
	 */
	public static boolean hasStaticImage(String videoPath)
	{

		try
		{
			String videoDetails = FileUtils.readFileToString(videoPath);

			String[] lines = videoDetails.split("\n");


			for ( int i = 0; i < lines.length; i++ )
			{

				if ( lines[i].contains("static_image") )
				{

					return true;

				}
			}
		}
		catch ( Exception e )
		{
		}

		return false;
	}

	/**
	 * Re-measures the view at exactly its current measured size, lays it out in place, and draws
	 * it into a new ARGB_8888 bitmap of the view's size. A view with zero width or height makes
	 * createBitmap throw.
	 */
	public static Bitmap viewToBitmap(View view)
	{
		view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
		view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(), view.getTop() + view.getMeasuredHeight());

		Bitmap bitmapToReturn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmapToReturn);

		// Shifts by the scroll offset so the visible scrolled content lands at the bitmap origin.
		canvas.translate(-view.getScrollX(), -view.getScrollY());

		view.draw(canvas);

		return bitmapToReturn;
	}

	public static void doNothing()
	{
	}



	/**
	 * Matching is exact and case-sensitive, so "post" returns false; a null method throws.
	 */
	public static boolean isBodyMethod(String method)
	{
		return method.equals("POST")
				|| method.equals("PATCH")
				|| method.equals("PUT")
				|| method.equals("DELETE")
				|| method.equals("MOVE"); // WebDAV
	}

	/**
	 * Every method other than GET and HEAD counts, including ones such as OPTIONS; a null method
	 * throws.
	 */
	public static boolean isWriteMethod(String method)
	{
		return !method.equals("GET") &&
				!method.equals("HEAD");
	}

	public static void stopMusic()
	{
		if ( mediaPlayer != null )
		{
			if ( mediaPlayer.isPlaying() )
				mediaPlayer.stop();
			// Releasing and nulling together means the next playMusic builds a fresh player.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Does nothing while a player is playing, even for a different path, and a paused player
	 * resumes its old source, ignoring path. Otherwise a new player is prepared synchronously, set
	 * to loop at 0.6 volume and started. If preparing fails, the player is released and left null.
	 */
	public static void playMusic(Context context, String path)
	{

		if ( mediaPlayer == null || !mediaPlayer.isPlaying() )
		{

			if ( mediaPlayer == null )
			{
				try
				{
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.setDataSource(context, Uri.parse(path));
					mediaPlayer.prepare();
				}
				catch ( IllegalArgumentException e )
				{
					e.printStackTrace();
					mediaPlayer.release();
					mediaPlayer = null;
					return;
				}
				catch ( SecurityException e )
				{
					e.printStackTrace();
					mediaPlayer.release();
					mediaPlayer = null;
					return;
				}
				catch ( IllegalStateException e )
				{
					e.printStackTrace();
					mediaPlayer.release();
					mediaPlayer = null;
					return;
				}
				catch ( IOException e )
				{
					e.printStackTrace();
					mediaPlayer.release();
					mediaPlayer = null;
					return;
				}
				// Looping and volume are set only when the player is first created.
				mediaPlayer.setLooping(true);
				mediaPlayer.setVolume(0.6f, 0.6f);
			}

			mediaPlayer.start();


		}

	}


	/**
	 * Formats milliseconds as H:MM:SS when the duration is at least an hour, else MM:SS: 3725000
	 * gives 1:02:05 and 65000 gives 01:05. Zero, negative values and a day or more give 00:00.
	 */
	public static String formatDuration(int duration)
	{
		if ( duration > 0 && duration < 86400000 )
		{
			final int MilliSec = duration;
			int totalSeconds = MilliSec / 1000;
			int seconds = totalSeconds % 60;
			int minutes = (totalSeconds / 60) % 60;
			int hours = totalSeconds / 3600;

			Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
			if ( hours > 0 )
			{
				return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
			}
			else
			{
				return formatter.format("%02d:%02d", minutes, seconds).toString();
			}
		}
		else
		{
			return "00:00";
		}
	}

	/**
	 * Returns the encoded path plus the encoded query, with no scheme or host. Path /a/b with
	 * query x=1 gives /a/b?x=1, and with no query just /a/b.
	 */
	public static String buildUrl(HttpUrl requestHeaders)
	{
		String url = requestHeaders.encodedPath();
		String query = requestHeaders.encodedQuery();
		if ( query != null )
		{
			url = url + "?" + query;
		}


		return url;
	}


	/**
	 * Walks the base contexts of nested ContextWrapper layers until it reaches an Activity; any
	 * other context ends the walk with null.
	 */
	public static Activity findActivity(Context context)
	{
		if ( context == null )
		{
			return null;
		}

		if ( context instanceof Activity )
		{
			return (Activity) context;
		}

		if ( context instanceof ContextWrapper )
		{
			ContextWrapper wrapper = (ContextWrapper) context;
			return findActivity(wrapper.getBaseContext());
		}

		return null;
	}

	/**
	 * Unwraps only ContextThemeWrapper layers, so an AppCompatActivity behind another kind of
	 * ContextWrapper is not found and null is returned.
	 */
	public static AppCompatActivity findAppCompatActivity(Context context)
	{
		if ( context == null )
		{
			return null;
		}

		if ( context instanceof AppCompatActivity )
		{
			return (AppCompatActivity) context;
		}

		if ( context instanceof ContextThemeWrapper )
		{
			ContextThemeWrapper wrapper = (ContextThemeWrapper) context;
			return findAppCompatActivity(wrapper.getBaseContext());
		}

		return null;
	}

	/**
	 * Dismisses the dialog but keeps the reference; showLoadingDialog replaces it on the next
	 * call.
	 */
	public static void dismissLoadingDialog()
	{
		try
		{
			if ( loadingDialog != null )
			{
				if ( loadingDialog.isShowing() )
				{
					loadingDialog.dismiss();
				}
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();

		}
	}

	/**
	 * Reads the integer after the first line containing number_key_frame; returns 0 when the line
	 * is absent or unparsable.
	 */
	public static int getKeyFrameCount(String videoPath)
	{
		try
		{
			String videoDetails = FileUtils.readFileToString(videoPath);
			String infoLine = null;
			String[] lines = videoDetails.split("\n");

			for ( int i = 0; i < lines.length; i++ )
			{
				if ( lines[i].contains("number_key_frame") )
				{
					infoLine = lines[i].split(" ")[1];
					return Integer.parseInt(infoLine);
				}
			}
		}
		catch ( Exception e )
		{
		}
		return 0;
	}

	/**
	 * Same lookup keyed by number_image; returns 0 when the line is absent or unparsable.
	 */
	public static int getImageCount(String videoPath)
	{
		try
		{
			String videoDetails = FileUtils.readFileToString(videoPath);
			String infoLine = null;
			String[] lines = videoDetails.split("\n");

			for ( int i = 0; i < lines.length; i++ )
			{
				if ( lines[i].contains("number_image") )
				{
					infoLine = lines[i].split(" ")[1];
					return Integer.parseInt(infoLine);
				}
			}
		}
		catch ( Exception e )
		{
		}
		return 0;
	}


	/**
	 * Returns the part after x in the first size_video entry, so size_video 720x1280 gives 1280;
	 * returns 0 on any failure.
	 */
	public static int getVideoHeight(String videoPath)
	{
		try
		{
			String videoDetails = FileUtils.readFileToString(videoPath);
			String infoLine = null;
			String[] lines = videoDetails.split("\n");

			for ( int i = 0; i < lines.length; i++ )
			{

				if ( lines[i].contains("size_video") )
				{

					infoLine = lines[i].split(" ")[1];
					String[] dimenssions = infoLine.split("x");
					return Integer.parseInt(dimenssions[1]);
				}
			}
		}
		catch ( Exception e )
		{
		}
		return 0;
	}

	/**
	 * Returns the part before x in the first size_video entry, so size_video 720x1280 gives 720;
	 * returns 0 on any failure.
	 */
	public static int getVideoWidth(String videoPath)
	{
		try
		{
			String videoDetails = FileUtils.readFileToString(videoPath);
			String infoLine = null;
			String[] lines = videoDetails.split("\n");

			for ( int i = 0; i < lines.length; i++ )
			{

				if ( lines[i].contains("size_video") )
				{

					infoLine = lines[i].split(" ")[1];
					String[] dimenssions = infoLine.split("x");
					return Integer.parseInt(dimenssions[0]);
				}
			}
		}
		catch ( Exception e )
		{
		}


		return 0;
	}

	/**
	 * Uses the first line containing size_image_ followed by index. Without such a line, or on any
	 * failure, it falls back to getVideoHeight, which reads the file again.
	 */
	public static int getImageHeight(int index, String videoPath)
	{
		try
		{
			String videoDetails = FileUtils.readFileToString(videoPath);
			String infoLine = null;
			String[] lines = videoDetails.split("\n");

			for ( int i = 0; i < lines.length; i++ )
			{

				if ( lines[i].contains("size_image_" + index) )
				{

					infoLine = lines[i].split(" ")[1];
					String[] dimenssions = infoLine.split("x");
					return Integer.parseInt(dimenssions[1]);
				}
			}

			return getVideoHeight(videoPath);
		}
		catch ( Exception e )
		{
		}
		return getVideoHeight(videoPath);
	}

	/**
	 * Width counterpart of getImageHeight, falling back to getVideoWidth, which reads the file
	 * again.
	 */
	public static int getImageWidth(int index, String videoPath)
	{
		try
		{
			String videoDetails = FileUtils.readFileToString(videoPath);
			String infoLine = null;
			String[] lines = videoDetails.split("\n");

			for ( int i = 0; i < lines.length; i++ )
			{

				if ( lines[i].contains("size_image_" + index) )
				{

					infoLine = lines[i].split(" ")[1];
					String[] dimenssions = infoLine.split("x");
					return Integer.parseInt(dimenssions[0]);
				}
			}

			return getVideoWidth(videoPath);
		}
		catch ( Exception e )
		{
		}


		return getVideoWidth(videoPath);
	}



	/**
	 * Returns the integer after the first line containing dur_video, or 0 when it is absent or
	 * unparsable.
	 */
	public static int getVideoDuration(String videoPath)
	{


		try
		{
			String videoDetails = FileUtils.readFileToString(videoPath);
			String infoLine = null;
			String[] lines = videoDetails.split("\n");

			for ( int i = 0; i < lines.length; i++ )
			{
				if ( lines[i].contains("dur_video") )
				{
					infoLine = lines[i].split(" ")[1];

					return Integer.parseInt(infoLine);
				}
			}

		}
		catch ( Exception e )
		{

		}
		return 0;
	}


	/**
	 * Calls the supplier once. Exceptions.propagate rethrows runtime exceptions and errors as they
	 * are and wraps checked ones in a RuntimeException.
	 */
	public static Scheduler requireScheduler(Callable<Scheduler> supplier)
	{
		try
		{
			// A null result fails here as well, so both that and any exception from the callable
			// leave through Exceptions.propagate.
			return Objects.requireNonNull(supplier.call(), "Scheduler Callable result can't be null");
		}
		catch ( Throwable ex )
		{
			throw Exceptions.propagate(ex);
		}
	}

	/**
	 * Prints the final throwable and passes it to the current thread's uncaught-exception handler
	 * on the caller's own thread. Thread falls back to its thread group when no handler is set for
	 * it.
	 */
	public static void reportError(Throwable error)
	{
		if ( error == null )
		{
			error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
		}
		else
		{
			// Errors of these types pass through unchanged; any other is wrapped in UndeliverableException. A
			// null error is replaced by a NullPointerException.
			boolean isExceptionExpected =
					error instanceof OnErrorNotImplementedException
							|| error instanceof IllegalStateException
							|| error instanceof NullPointerException
							|| error instanceof IllegalArgumentException
							|| error instanceof CompositeException;

			if ( !isExceptionExpected )
			{
				error = new UndeliverableException(error);
			}
		}
		error.printStackTrace();
		Thread currentThread = Thread.currentThread();
		currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
	}
}
