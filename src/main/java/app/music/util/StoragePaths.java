/*
 * Builds paths under one root folder on external storage and creates the working subfolders.
 * initDirectories makes eight subfolders and puts a .nomedia file in six of them so media scanners
 * skip those folders. Some getters return a path as is, while others first make sure the
 * containing folder exists. The Music_Magic and out_temp_video getters put a timestamp in front of
 * the given name. getMagiMusicPath builds a remote URL rather than a local path.
 */
package app.music.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;

public class StoragePaths {
    public static String rootDir;

    static {
        // The root is the external storage path plus a fixed folder name, computed once when the
        // class loads.
        String extStorage = Environment.getExternalStorageDirectory().getPath();
        boolean storageFlag = jpmagiAppConst.storageFlag;
        rootDir =extStorage+"/com.newslideshownew";
    }

    public static void initDirectories(){
        FileUtils.ensureDir(rootDir+"/out_temp_video");
        FileUtils.ensureDir(rootDir+"/Music_Magic");

        FileUtils.ensureDir(rootDir+"/source_effect");
        FileUtils.ensureDir(rootDir+"/video_ex");
        FileUtils.ensureDir(rootDir+"/image_ex");
        FileUtils.ensureDir(rootDir+"/image_temp");
        FileUtils.ensureDir(rootDir+"/music_trim_temp");
        FileUtils.ensureDir(rootDir+"/music_online");
        createNoMediaFile(rootDir+"/source_effect", ".nomedia");
        createNoMediaFile(rootDir+"/out_temp_video", ".nomedia");
        createNoMediaFile(rootDir+"/Music_Magic", ".nomedia");
        createNoMediaFile(rootDir+"/video_ex", ".nomedia");
        createNoMediaFile(rootDir+"/image_temp", ".nomedia");
        createNoMediaFile(rootDir+"/image_ex", ".nomedia");
    }

    /**
     * createNewFile leaves an existing file untouched, so repeated calls change nothing. Failures,
     * such as a missing folder, are only logged.
     */
    public static void createNoMediaFile(String folder, String file){
        try{
            File noMediaFile = new File(folder+"/"+file);
            noMediaFile.createNewFile();
        }
        catch (Exception e){
            Log.d("xx", "can't create new file");
        }
    }

    public static String getOutTempVideoDir(){
        String path = rootDir+"/out_temp_video";
        FileUtils.ensureDir(path);
        return  path;
    }

    public static String getOutTempVideoPath(String name){

        String out_temp_video_folder = rootDir+"/out_temp_video";
        FileUtils.ensureDir(out_temp_video_folder);

        // The timestamp goes directly before name, so the name .mp4 gives
        // rootDir/out_temp_video/<timestamp>.mp4; two calls in the same second with the same name
        // return the same path.
        return out_temp_video_folder+"/"+FileUtils.getTimestampString() + name;
    }

    public static String getMusicMagicPath(String name){
        String musicMagicFolder = rootDir+"/Music_Magic";
        FileUtils.ensureDir(musicMagicFolder);

        return musicMagicFolder+"/"+FileUtils.getTimestampString() + name;
    }

    public static String getSourceEffectSoundPath(String effectName)
    {
        // Builds the string only; no folder is created or checked.
        return rootDir + "/source_effect"+"/"+ effectName+"/data/sound.aac";
    }

    public static String getSourceEffectPath(String effectName)
    {
        return rootDir + "/source_effect"+"/"+ effectName;
    }

    public static String getSourceEffectStaticImagePath(String effectName){
        String image_temp_folder = rootDir + "/source_effect";
        // Only source_effect is ensured here; the <effect>_video_ex subfolder is not created.
        String path = image_temp_folder +"/"+ effectName+"_video_ex/static.png";
        FileUtils.ensureDir(image_temp_folder);
        return path;
    }

    public static String getSourceEffectDir()
    {
        return rootDir + "/source_effect";
    }

    public static String getSourceEffectVideoExDir(String effectName)
    {
        String image_temp_folder = rootDir + "/source_effect";
        String path = image_temp_folder +"/"+ effectName+"_video_ex";
        FileUtils.ensureDir(image_temp_folder);
        return path;
    }

    public static String getImageExDir(){
        String image_ex_folder = rootDir + "/image_ex";
        return image_ex_folder;
    }

    public static String getVideoTemplePath()
    {
        return rootDir + "/video_ex/video_temple.mp4";
    }

    /**
     * Joins magicUrl, /Magi/, folder, a slash and soundName, leaving any spaces in folder or
     * soundName unchanged.
     */
    public static String getMagiMusicPath(String folder, String soundName){
        StringBuilder url = new StringBuilder();
        url.append(jpmagiAppConst.magicUrl);
        url.append("/Magi/");
        url.append(folder);
        url.append("/");
        url.append(soundName);
        return url.toString();
    }
    /**
     * The link is appended as is, so a link containing subfolders maps to the same subfolders
     * under music_online. PlayClickListener checks this path to decide whether a download is
     * needed.
     */
    public  static String getOnlineMusicPath(String link)
    {
        return rootDir+"/music_online/"+link;
    }
}
