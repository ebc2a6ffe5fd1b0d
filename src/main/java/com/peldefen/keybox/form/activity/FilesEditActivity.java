/*
 * Lets the user edit a list of files in a reorderable grid and returns the result. The nested
 * ActivityResult contract sends the files in as absolute path strings under EXTRA_DOC_ARRAY.
 * onCreate turns those paths back into File objects for the grid. Tapping the OK button writes the
 * grid's current order under the same key and finishes with RESULT_OK, and parseResult then
 * rebuilds a File array from the paths.
 */
package com.peldefen.keybox.form.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContract;

import app.crypto.key.GridDragState;

import com.peldefen.keybox.form.databinding.ActFilesEditBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.manager.file.GridFileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jzn.frwext.rx.RxActivityResult;

public class FilesEditActivity
        extends CommToolbarActivity<ActFilesEditBinding>
        implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        // Only the OK button is handled; any other view that reaches this listener is ignored.
        if (v == mBind.okButton)
        {
            // 返回数据
            List<File> flist = mBind.grid.getData();
            int len = flist.size();
            String[] urls = new String[len];
            for (int i = 0; i < len; i++)
            {
                urls[i] = flist.get(i).getAbsolutePath();
            }
            Bundle bundle = new Bundle();
            bundle.putStringArray(ActivityResult.EXTRA_DOC_ARRAY, urls);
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

        new RxActivityResult(this);
        Intent intent = getIntent();
        String[] urls = intent.getStringArrayExtra(ActivityResult.EXTRA_DOC_ARRAY);
        // With no extra the grid starts empty.
        if (urls != null)
        {
            int len = urls.length;
            List<File> flist = new ArrayList<>(len);
            for (int i = 0; i < len; i++)
            {
                flist.add(new File(urls[i]));
            }
            // Items go straight into the adapter's list before the drag controller is set up.
            mBind.grid.adapter.items.addAll(flist);
        }

        com.bumptech.glide.AppHelpers.setClickListener(this, mBind.okButton);
        // The controller links the grid with the delete text; it becomes the adapter's long-click
        // handler, and its touch helper is attached to the grid view.
        GridDragState dragController = new GridDragState(
                mBind.grid, mBind.deleteText);
        GridFileAdapter adapter = (GridFileAdapter) dragController.gridView.getAdapter();
        adapter.longClickHandler = dragController;
        dragController.touchHelper.attachToRecyclerView(dragController.gridView);
    }
    public static class ActivityResult
            extends ActivityResultContract<File[], File[]>
    {
        public static final String EXTRA_DOC_ARRAY = "EXTRA_DOC_ARRAY";
        @Override
        public final Intent createIntent(Context context, File[] input)
        {
            // 创建Intent指定要启动的Activity
            Intent intent = new Intent(context, FilesEditActivity.class);

            // A null input sends no extra, and onCreate treats that as an empty list.
            if (input != null)
            {
                String[] githubUrls = new String[input.length];

                for (int i = 0; i < input.length; i++)
                {
                    githubUrls[i] = input[i].getAbsolutePath();
                }

                intent.putExtra(EXTRA_DOC_ARRAY, githubUrls);
            }

            return intent;
        }

        @Override
        public final File[] parseResult(int resultCode, Intent intent)
        {
            // 处理Activity结果
            if (intent != null && resultCode == RESULT_OK)
            {
                // 获取返回的数据（如果有）
                String[] githubUrlArray =
                        intent.getStringArrayExtra(EXTRA_DOC_ARRAY);
                File[] files = new File[githubUrlArray.length];
                for (int i = 0; i < githubUrlArray.length; i++)
                {
                    files[i] = new File(githubUrlArray[i]);
                }
                return files;
            }
            return null;
        }
    }
}
