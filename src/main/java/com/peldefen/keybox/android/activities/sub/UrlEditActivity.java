package com.peldefen.keybox.android.activities.sub;

import androidx.viewbinding.ViewBinding;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.databinding.ActUrlEditBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import me.jzn.framework.baseui.dlgs.Confirm2Dlgfrg;

import app.task2.MultiTask;

import java.nio.charset.StandardCharsets;

import me.jzn.core.utils.StrUtil;

/**
 * 编辑URL的界面
 */
public class UrlEditActivity extends CommToolbarActivity<ActUrlEditBinding> implements View.OnClickListener {

    /**
     * Lets other classes reach the mBind binding, typed only as ViewBinding.
     */
    public static ViewBinding getBinding(UrlEditActivity activity) {
        return activity.mBind;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("编辑URL");

        Intent intent=getIntent();
        // With no extra the field stays empty.
        String initUrl=intent.getStringExtra("EXTRA_URL");
        if(initUrl!=null){
            mBind.urlText.setText(initUrl);
        }

        // All seven buttons share the single onClick below.
        AppHelpers.setClickListener(this,mBind.quickHttps,mBind.quickWww);
        AppHelpers.setClickListener(this,mBind.verifyHttp,mBind.verifyArg);
        AppHelpers.setClickListener(this,mBind.clear);
        AppHelpers.setClickListener(this,mBind.ok);
    }

    @Override
    public void onClick(View v) {
        // Clear is handled before trimming because it needs no text.
        if(v==mBind.clear){
            mBind.urlText.setText(null);
            return;
        }

        // Trimmed text; the branches below treat null as an empty field.
        String url=StrUtil.trim(mBind.urlText.getText());
        if(v==mBind.quickHttps){
            if(url==null){
                String httpsStr="https://";
                mBind.urlText.setText(httpsStr);
                mBind.urlText.setSelection(httpsStr.length());
            }
        }else if(v==mBind.quickWww){
            if(url==null){
                String wwwStr="https://www.";
                mBind.urlText.setText(wwwStr);
                mBind.urlText.setSelection(wwwStr.length());
            }
        }else if(v==mBind.verifyHttp){
            if(url!=null&&!url.startsWith("http")) {
                url="https://"+url;
                mBind.urlText.setText(url);
                mBind.urlText.setSelection(url.length());
            }
        }else if(v==mBind.verifyArg){
            if(url!=null&&url.contains("?")) {
                url=url.substring(0,url.indexOf("?"));
                mBind.urlText.setText(url);
                mBind.urlText.setSelection(url.length());
            }
        }else if(v==mBind.ok){
            //OK处理
            if(url!=null){
                // Any character outside US-ASCII, such as a Chinese host name, opens the dialog
                // with MultiTask as its OK callback. It returns without setting a result, so the
                // screen stays open.
                if(!StandardCharsets.US_ASCII.newEncoder().canEncode(url)){
                    Confirm2Dlgfrg nullfrg=new Confirm2Dlgfrg();
                    nullfrg.callback=new MultiTask(6,this,url);
                    nullfrg.cancelCallback=null;
                    nullfrg.setCancelable(true);
                    nullfrg.title=null;
                    nullfrg.message="URL包含非法字符，是否按UTF8进行URL编码?";
                    nullfrg.iconRes=0;
                    nullfrg.okText="转换为URL编码";
                    nullfrg.cancelText=null;
                    nullfrg.showSafely(this);
                    return;
                }else if(!url.startsWith("http")){
                    showAlert("请输入完整的URL!",false);
                    return;
                }
            }

            //注：空白URL也是可以确认的
            if(url==null) url="";
            Intent intent=new Intent();
            intent.putExtra("EXTRA_URL",url);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    public static class ActivityResult extends ActivityResultContract<String,String> {
        @NonNull
        @Override
        public final Intent createIntent(@NonNull Context context, String initUrl) {
            Intent intent=new Intent(context, UrlEditActivity.class);
            if(initUrl!=null){
                intent.putExtra("EXTRA_URL",initUrl);
            }
            return intent;
        }

        @Override
        public final String parseResult(int resultCode, @Nullable Intent intent) {
            // A cancel or a missing intent yields null.
            if(intent==null || resultCode != RESULT_OK) return null;
            return intent.getStringExtra("EXTRA_URL");
        }
    }
}
