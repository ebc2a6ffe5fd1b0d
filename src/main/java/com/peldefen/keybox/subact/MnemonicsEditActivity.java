/*
 * Edits a list of mnemonic words in a grid of numbered KMnemonicsEdit cells and returns the cells
 * that have text to the caller. onCreate builds the grid from the "EXTRA_MNEMONICS" extra. onClick
 * either adds two cells, clears every cell, or collects the words. A list of 1 to 11 words opens a
 * confirm dialog, while 0 words or 12 and more finish at once with the array under
 * Intent.EXTRA_RETURN_RESULT. ActiviyResult packs the input array into the intent and reads that
 * result back.
 */
package com.peldefen.keybox.subact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.ActionDispatcher;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.form.KMnemonicsEdit;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.subact.databinding.ActMnemonicsBinding;

import me.xqs.alib.utils.PixUtil;

import java.util.ArrayList;

import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

import app.task2.MultiTask;

import me.jzn.core.utils.CommUtil;

public class MnemonicsEditActivity extends CommToolbarActivity<ActMnemonicsBinding> implements View.OnClickListener {


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("助记词");

        AppHelpers.setClickListener(this, mBind.okButton, mBind.addMoreButton, mBind.resetView);

        String[] mnemonics=getIntent().getStringArrayExtra("EXTRA_MNEMONICS");
        // Cell count: 12 by default, otherwise the input size rounded up to even with a minimum of
        // 12; for example 13 words give 14 cells and 5 words give 6, then 12.
        int count=12;
        if(mnemonics!=null&&mnemonics.length>0){
            count=mnemonics.length;

            if(count%2==1)count++;
            count=Math.max(12,count);
        }
        PixUtil.dp2px(5f);
        for (int i = 0; i < count; i++) {
            KMnemonicsEdit edit=new KMnemonicsEdit(this);
            edit.setSeq(i+1);
            // Cells past the end of the input stay blank.
            if(mnemonics!=null&&mnemonics.length>i){
                edit.setText(mnemonics[i]);
            }
            GridLayout.LayoutParams params=new GridLayout.LayoutParams();
            // An UNDEFINED start with weight 1f lets the grid place the cells in order and share
            // the column width equally.
            params.columnSpec= GridLayout.spec(GridLayout.UNDEFINED,1,1f);
            mBind.mnemonicGrid.addView(edit,params);
        }
    }

    @Override
    public void onClick(View v) {
        final ViewGroup grid=mBind.mnemonicGrid;
        if(v==mBind.addMoreButton){
            // Numbering goes on from the current child count, so 12 cells gain cells 13 and 14,
            // and the count stays even.
            int count1=grid.getChildCount();
            for (int i = 0; i < 2; i++) {
                KMnemonicsEdit edit=new KMnemonicsEdit(this);
                edit.setSeq(count1+i+1);
                GridLayout.LayoutParams params=new GridLayout.LayoutParams();
                params.columnSpec= GridLayout.spec(GridLayout.UNDEFINED,1,1f);
                mBind.mnemonicGrid.addView(edit,params);
            }
        } else if(v==mBind.resetView){
            int count=grid.getChildCount();
            for (int i = 0; i < count; i++) {
                // The cast holds because this class adds only KMnemonicsEdit cells to the grid.
                KMnemonicsEdit edit= (KMnemonicsEdit) grid.getChildAt(i);
                edit.setText(null);
            }
        } else if(v==mBind.okButton){
            int count=grid.getChildCount();
            ArrayList<String> list=new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                KMnemonicsEdit edit= (KMnemonicsEdit) grid.getChildAt(i);
                String str= edit.getText();
                // Cells whose getText returns null are skipped, so the later words move up and the
                // list can be shorter than the number of cells.
                if(str!=null)list.add(str);
            }

            // With 8 words the dialog reads "目前只有 8 个个助记词…"; an empty list or 12 or more words
            // skips the dialog and returns directly.
            if(list.size()>0&&list.size()<12){
                String msg=String.format("目前只有 %d 个个助记词，不足12个，是否舍弃?",
                        list.size());

                // "仍然保留" runs MultiTask with the collected list, and "舍弃" runs
                // ActionDispatcher(15, this); the dialog itself does not finish the activity.
                MultiTask okCallback=new MultiTask(this, list, 2, false);
                ActionDispatcher cancelCallback=new ActionDispatcher(15, this);
                Confirm2Dlgfrg dlgfrg=new Confirm2Dlgfrg();
                dlgfrg.callback=okCallback;
                dlgfrg.cancelCallback=cancelCallback;
                dlgfrg.setCancelable(true);
                dlgfrg.title=null;
                dlgfrg.message=msg;
                dlgfrg.iconRes=0;
                dlgfrg.okText="仍然保留";
                dlgfrg.cancelText="舍弃";
                dlgfrg.showSafely(this);
            }else {
                Intent intent = new Intent();
                // The result is a String[], which is an empty array when no cell had text.
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, list.toArray(new String[list.size()]));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    public static class ActiviyResult extends ActivityResultContract<String[],String[]> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, String[] in) {
            Intent intent = new Intent(context, MnemonicsEditActivity.class);
            // A null or empty input is not attached, so onCreate falls back to 12 blank cells.
            if(!CommUtil.isEmpty(in))
                intent.putExtra("EXTRA_MNEMONICS",in);
            return intent;
        }

        @Override
        public String[] parseResult(int resultCode, @Nullable Intent intent) {
            return intent!=null&&resultCode==Activity.RESULT_OK?
                    intent.getStringArrayExtra(Intent.EXTRA_RETURN_RESULT):null;
        }
    }
}
