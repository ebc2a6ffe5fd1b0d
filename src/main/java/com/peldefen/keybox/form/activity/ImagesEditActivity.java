/*
 * Lets the user edit a set of images in a draggable grid and returns them as ImageUri entries. The
 * nested contract sends the ImageUri array under EXTRA_URL_ARRAY. onCreate turns each entry into a
 * LocalMedia for the grid, records paths for file URIs inside the user files directory, and points
 * the grid's starting directory at that directory's imgs folder. The OK button wraps the grid's
 * items back into ImageUri objects and finishes with RESULT_OK. onDestroy releases every item
 * still in the adapter's selected list.
 */
package com.peldefen.keybox.form.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContract;

import app.keybox.util.BackupUtils;
import app.picutil.PreviewLauncherFactory;
import util.CommonUtils;
import app.util.AppUtils;

import com.peldefen.keybox.form.databinding.ActImagesEditBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.manager.img.inner.imggrid.GridImageAdapter;

import me.jzn.framework.func.session.SessionTimeoutExeption;

import imggrid.drag.DragController;
import imggrid.drag.ImageUri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jzn.core.beans.Acc;
import me.jzn.framework.utils.ErrorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import me.jzn.alib.ALib;



public class ImagesEditActivity
        extends CommToolbarActivity<ActImagesEditBinding>
        implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        // Only the OK button is handled.
        if (v == mBind.okButton)
        {
            // 返回数据
            List<LocalMedia> data = mBind.grid.getData();
            int len = data.size();
            // Each LocalMedia gets its own ImageUri, in the grid's current order.
            final ImageUri[] imgUris = new ImageUri[len];
            for (int i = 0; i < len; i++)
            {
                LocalMedia img = data.get(i);
                ImageUri imageUri = new ImageUri(img);
                imgUris[i] = imageUri;
            }

            Bundle bundle = new Bundle();
            bundle.putParcelableArray(ActivityResult.EXTRA_URL_ARRAY, imgUris);
            // 返回data
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Read with the same helper that parseResult uses, so the input and the result share one
        // extra format.
        ImageUri[] urls = (ImageUri[]) BackupUtils.getUrlArrayExtra(getIntent());

        Acc info;
        try
        {
            // On SessionTimeoutExeption the error is logged and info stays null; getUserDir is then
            // called with null.
            info = com.bumptech.glide.AppGlobals.getSession(this).context;
        } catch (SessionTimeoutExeption e)
        {
            ErrorUtil.processError(e);
            info = null;
        }
        // 进入到用户目录的img目录
        mBind.grid.setInitDir(new File(AppUtils.getUserFilesDir(info),"imgs"));

        if (urls != null)
        {
            int len = urls.length;
            List<LocalMedia> imgs = new ArrayList<>(len);
            // Computed once and used as a prefix to decide which file URIs lie in the user
            // directory.
            String userDirStr = AppUtils.getUserFilesDir(info).getAbsolutePath();
            for (int i = 0; i < len; i++)
            {
                ImageUri uri = urls[i];
                LocalMedia img = uri.toMediaItem(this);

                Uri resUrl=uri.uri;
                String scheme=resUrl.getScheme();
                // Only file URIs are checked; items with any other scheme go into the grid as
                // toMediaItem built them.
                if("file".equals(scheme))
                {
                    File file = new File(resUrl.getPath());
                    // The existence check runs only in debug builds.
                    if (ALib.isDebug())
                    {
                        if (file == null)
                        {
                            androidx.appcompat.app.KeyPrimitiveFactory.throwInvalidFile(file, "非法的文件:");
                            return;
                        }
                        if (!file.exists())
                        {
                            androidx.appcompat.app.KeyPrimitiveFactory.throwInvalidFile(file, "文件不存在:");
                            continue;
                        }
                    }

                    // 用户目录下的文件记录其路径
                    if (file.getAbsolutePath().startsWith(userDirStr))
                    {
                        img.setSandboxPath(file.getAbsolutePath()); // isToSandboxPath(): a file of the app's own user dir
                        img.setRealPath(file.getAbsolutePath());
                    }
                }
                imgs.add(img);
            }
            // Items go into the selected list, which is also what onDestroy releases.
            mBind.grid.adapter.selectedList.addAll(imgs);
        }

        com.bumptech.glide.AppHelpers.setClickListener(this, mBind.okButton);
        DragController dragController = new DragController(mBind.grid, mBind.deleteText);
        GridImageAdapter adapter = (GridImageAdapter) dragController.gridView.getAdapter();
        adapter.itemLongClickListener = dragController;
        dragController.touchHelper.attachToRecyclerView(dragController.gridView);
    }

    @Override
    public final void onDestroy()
    {
        ArrayList<LocalMedia> selectedList = mBind.grid.adapter.selectedList;
        // A null or empty list skips the release loop.
        if (selectedList != null && selectedList.size() > 0)
        {
            for (LocalMedia imageItem : selectedList)
            {
                // Each item still in the grid is released before the activity goes away.
                PreviewLauncherFactory.releaseItem(imageItem);
            }
        }
        super.onDestroy();
    }

    public static class ActivityResult
            extends ActivityResultContract<ImageUri[], ImageUri[]>
    {
        public static final String EXTRA_URL_ARRAY = "EXTRA_URL_ARRAY";
        @Override
        public final Intent createIntent(Context context, ImageUri[] input)
        {
            // 创建Intent指定要启动的Activity
            Intent intent = new Intent(context, ImagesEditActivity.class);

            // A null input sends no extra, and onCreate then starts with an empty grid.
            if (input != null)
            {
                intent.putExtra(EXTRA_URL_ARRAY, input);
            }

            return intent;
        }

        @Override
        public final ImageUri[] parseResult(int resultCode, Intent intent)
        {
            // 处理Activity结果
            if (intent != null && resultCode == RESULT_OK)
            {
                // 获取返回的数据（如果有）
                return (ImageUri[]) BackupUtils.getUrlArrayExtra(intent);
            }
            return null;
        }
    }
}
