/*
 * Lets the user pick a logo and returns it to the caller as Activity result extras. A choice
 * arriving through onLogoSelected is flattened into string extras (the type's class name, label
 * and value, plus the absolute path for file logos), and the activity then finishes with
 * RESULT_OK. The nested ActivityResult contract rebuilds an AppInfoItem wrapped in a ValueHolder
 * from those same extras. An image chosen through onResult is resolved to a File and passed to the
 * main thread. onCreate sizes the logo pages and registers resultLauncher, and onDestroy clears
 * the callback, the launcher and the binding before calling super.
 */
package com.peldefen.keybox.form.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RestrictTo;

import app.annotation.StringResource;
import app.crypto.key.ActionRunnable;
import app.dispatch.CallbackDispatcher;
import app.logo.LogoUtils;
import app.picker.config.ResultCallback;
import app.picutil.PreviewLauncherFactory;
import util.CommonUtils;
import app.util2.PackageUtils;
import app.util4.ValueHolder;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.form.databinding.ActChooseLogoBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;
import com.peldefen.keybox.logores.inner.LogoRes;

import java.io.File;
import java.util.List;

import app.logo.AppInfoItem;
import app.logo.LogoSelectListener;
import me.jzn.alib.drawable.IconDrawableType;
import android.graphics.drawable.Icon;
import com.luck.picture.lib.entity.LocalMedia;
import me.jzn.alib.drawable.DrawableType;

@StringResource("选择图标")
@OutOfSession
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ChooseLogoActivity extends CommToolbarActivity<ActChooseLogoBinding> implements
        LogoSelectListener, ResultCallback
{

    /**
     * （内部）logo被选中后处理
     */
    public CallbackDispatcher logoCallback = new CallbackDispatcher(14, this);
    /**
     * Registered in onCreate, because AndroidX requires registerForActivityResult to be called
     * before the activity reaches STARTED.
     */
    public ActivityResultLauncher resultLauncher;

    /**
     * Static accessor for the binding; it returns null once onDestroy has run.
     */
    public static ActChooseLogoBinding getBinding(ChooseLogoActivity activity)
    {
        return activity.mBind;
    }

    @Override
    public final void onLogoSelected(AppInfoItem logoInfo)
    {
        // When logoInfo is null the bundle stays empty, and parseResult maps an empty bundle to
        // ValueHolder.EMPTY.
        Bundle bundle = new Bundle();
        if(logoInfo != null)
        {
            // parseResult reads this name back with Class.forName to choose which branch rebuilds
            // the item.
            bundle.putString("EXTRA_LOGO_TYPE", logoInfo.type.getCanonicalName());
            bundle.putString("EXTRA_LOGO_LABEL", logoInfo.label);
            bundle.putString("EXTRA_LOGO_VALUE", logoInfo.value);
            DrawableType iconLoader = logoInfo.icon;
            // Resource logos are rebuilt from their value alone, so only File logos add
            // EXTRA_LOGO_ICON.
            if(LogoRes.class.equals(logoInfo.type))
            {
                // 不需要logoicon
            }
            else if(File.class.equals(logoInfo.type))
            {
                String path=logoInfo.file.getAbsolutePath();
                bundle.putString("EXTRA_LOGO_ICON", path);
            }
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onResult(List selectList)
    {
        // Exactly one image is accepted; a null list, an empty list or several items are reported
        // through throwIllegalState, and the list is not read.
        if(selectList == null || selectList.size() != 1)
        {
            ThrowHelper.throwIllegalState("只能选个图片作为LOGO");
            return;
        }
        LocalMedia img = (LocalMedia) selectList.get(0);
        File logoFile = LogoUtils.getMediaFile(this,img);
        // The media file has to be resolved before the picker item is released, so keep this
        // order.
        PreviewLauncherFactory.releaseItem(img);
        // The file is handed on through the main thread, not on the calling thread.
        CommonUtils.runOnMainThread(new ActionRunnable(3, this, logoFile));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        View contentView=mBind.rootView;
        final int horiPadding = contentView.getPaddingLeft() +
                contentView.getPaddingRight();
        // Usable width is the full display width minus the root view's horizontal padding, e.g.
        // 1080 px with 32 px on each side gives 1016 px.
        int screenWid = Resources.getSystem().getDisplayMetrics().widthPixels - horiPadding;
        mBind.chooseLogoView.setupPages(screenWid, logoCallback,this);

        resultLauncher= registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (androidx.activity.result.ActivityResultCallback) new CallbackDispatcher(23,this));
    }

    @Override
    public final void onDestroy()
    {
        // Fields are cleared before the view is released and before super.onDestroy runs.
        logoCallback = null;
        resultLauncher=null;
        mBind.chooseLogoView.release();
        // Because mBind is set to null here, getBinding returns null after destruction.
        mBind = null;
        super.onDestroy();
    }
    public static class ActivityResult extends ActivityResultContract<Void,Object>
    {
        @Override
        public final Intent createIntent(Context context, Void input)
        {
            // 创建Intent指定要启动的Activity
            return new Intent(context, ChooseLogoActivity.class);
        }

        @Override
        public final Object parseResult(int resultCode, Intent intent)
        {
            // A missing intent or one without extras, such as when the screen closes with no
            // result set, becomes ValueHolder.EMPTY.
            Bundle bundle = intent == null ? null : intent.getExtras();
            if(bundle == null || bundle.isEmpty()){
                return ValueHolder.EMPTY;
            }
            String logoclz=bundle.getString("EXTRA_LOGO_TYPE");
            Class<?> logoClass=null;
            try
            {
                // A class name that cannot be loaded leaves logoClass null, so the final else
                // branch handles it.
                logoClass=Class.forName(logoclz);
            } catch (ClassNotFoundException e)
            {
            }
            ValueHolder holder;
            final AppInfoItem logoInfo;
            // Resource logos are rebuilt through LogoRes.valueOf applied to the stored value.
            if(LogoRes.class.equals(logoClass))
            {
                String value=bundle.getString("EXTRA_LOGO_VALUE");
                logoInfo=new AppInfoItem(LogoRes.valueOf(value));
                holder=new ValueHolder(logoInfo);
            }
            else if(File.class.equals(logoClass))
            {
                String path=bundle.getString("EXTRA_LOGO_ICON");
                logoInfo=new AppInfoItem();
                logoInfo.type=logoClass;
                logoInfo.label=bundle.getString("EXTRA_LOGO_LABEL");
                logoInfo.value=bundle.getString("EXTRA_LOGO_VALUE");
                logoInfo.file=new File(path);
                // The icon comes from the path in EXTRA_LOGO_ICON, which onLogoSelected writes
                // only for File logos.
                logoInfo.icon=new IconDrawableType(Icon.createWithFilePath(path));
                holder=new ValueHolder(logoInfo);
            }
            else if(ApplicationInfo.class.equals(logoClass))
            {
                String value=bundle.getString("EXTRA_LOGO_VALUE");
                // When package queries are allowed, a fresh ApplicationInfo is looked up by the
                // stored value; otherwise the item carries only the stored type, label and value.
                if(PackageUtils.canQueryAllPackages())
                {
                    ApplicationInfo ai= PackageUtils.getApplicationInfo(value);
                    logoInfo=new AppInfoItem(ai);
                    holder=new ValueHolder(logoInfo);
                }
                else
                {
                    // 无法查询应用信息时，直接使用bundle中的信息
                    logoInfo=new AppInfoItem();
                    logoInfo.type=logoClass;
                    logoInfo.label=bundle.getString("EXTRA_LOGO_LABEL");
                    logoInfo.value=bundle.getString("EXTRA_LOGO_VALUE");
                    holder=new ValueHolder(logoInfo);
                }
            }
            else
            {
                // Any other type, including a null logoClass, is reported as unreachable and
                // yields no holder.
                ThrowHelper.throwUnreachable("未知的logoinfo类型:"+logoClass);
                holder=null;
            }
            return holder;
        }
    }
}
