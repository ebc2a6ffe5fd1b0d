/*
 * Turns a File into a Uri, either through the app's FileProvider or as a raw file: Uri.
 */
package com.peldefen.keybox.lib.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import me.jzn.alib.ALib;

public class UriUtil {

    public static Uri getSafUri(File file){
        Context ctx = ALib.app();
        // The authority is the package name plus ".fileprovider", which must match a FileProvider
        // declared for the app, and FileProvider throws IllegalArgumentException for a file
        // outside its configured paths.
        String auth = ctx.getPackageName()+".fileprovider";
        return FileProvider.getUriForFile(ctx, auth, file);
    }

    ////////////////////////////////////////////////////////////////////////////

    public static Uri getFileUri(File file){
        return Uri.fromFile(file);//这个使用的时候需要谨慎，可能存在权限问题
    }

}
