/*
 * A dialog-fragment form of the logo picker. onCreateView builds a padded LogoChooseView sized to
 * the screen. An image picked through onResult is saved into the current session's logo storage
 * under "custom_" plus a random six-character suffix, wrapped in an AppInfoItem, and passed to the
 * main thread. onDestroyView releases the view and clears the callback, and onCreateView recreates
 * the callback when the view is built again.
 */
package com.peldefen.keybox.form.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.crypto.key.ActionRunnable;
import app.util.AppUtils;
import app.keybox.ActionHandler;
import app.logo.LogoUtils;
import app.picker.config.ResultCallback;
import app.picutil.PreviewLauncherFactory;
import util.CommonUtils;

import com.alibaba.fastjson2.ThrowHelper;
import com.peldefen.keybox.logores.LogoChooseView;

import me.jzn.framework.func.session.SessionTimeoutExeption;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import me.jzn.framework.baseui.BaseDlgfrg;

import me.jzn.core.beans.Acc;

import app.logo.AppInfoItem;
import app.logo.LogoSelectListener;

import tools.MaskUtil;
import me.jzn.framework.utils.ErrorUtil;
import com.luck.picture.lib.entity.LocalMedia;

@Deprecated
public class ChooseLogoDlg extends BaseDlgfrg implements
        LogoSelectListener, ResultCallback
{
    /**
     * Created in onCreateView; released and set to null in onDestroyView.
     */
    public LogoChooseView logoChooseView;

    /**
     * （内部）logo被选中后处理
     */
    public ActionHandler logoCallback = new ActionHandler(15, this);

    @Override
    public final void onLogoSelected(AppInfoItem logoInfo)
    {

    }

    @Override
    public final void onResult(List selectList)
    {
        // Exactly one image is accepted; any other list is reported and left unread.
        if(selectList == null || selectList.size() != 1)
        {
            ThrowHelper.throwIllegalState("只能选个图片作为LOGO");
            return;
        }
        Context ctx=getContext();
        Acc info;
        try
        {
            // On SessionTimeoutExeption the error is reported and the logo is not saved.
            info=com.bumptech.glide.AppGlobals.getSession(ctx).context;
        } catch (SessionTimeoutExeption e)
        {
            ErrorUtil.processError(e);
            return;
        }
        LocalMedia img=(LocalMedia) selectList.get(0);
        File logoFile = LogoUtils.getMediaFile(ctx,img);
        // 生成6位随机后缀
        Random random = ThreadLocalRandom.current();
        // Each of the six characters is drawn from MaskUtil.PSWD_CHARS with a uniformly random
        // index in 0 to length-1.
        char[] chars = MaskUtil.PSWD_CHARS;
        char[] suffix = new char[6];
        int len = chars.length;
        for (int i = 0; i < 6; i++)
        {
            suffix[i] = chars[random.nextInt(len)];
        }
        // The saved copy belongs to the session account, and that returned file, not the picked
        // one, is passed on.
        File logof=LogoUtils.saveLogo(info,
                "custom_"+new String(suffix),logoFile);
        // The picker item is released only after its file has been copied.
        PreviewLauncherFactory.releaseItem(img);
        CommonUtils.runOnMainThread(new ActionRunnable(4, this,new AppInfoItem(logof)));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState)
    {
        final int scrnWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        final int padding=app.db.convert.AppUtils.systemDpToPx(16);
        final int accuTag=padding*2;
        // Subtracts 16 dp twice plus accuTag (another 32 dp); at density 3 with a 1080 px screen
        // this gives 1080 - 96 - 96 = 888 px.
        int internalWid = scrnWidth -
                app.db.convert.AppUtils.systemDpToPx(16) * 2 - accuTag;

        logoChooseView=new LogoChooseView(getContext());
        // A rebuilt view needs a new callback, because onDestroyView sets the old one to null.
        if (logoCallback == null)
        {
            logoCallback = new ActionHandler(15, this);
        }
        logoChooseView.setupPages(internalWid, logoCallback,this);

        FrameLayout frm=new FrameLayout(getContext());
        frm.addView(logoChooseView);
        // The frame's 16 dp padding on each side is part of the width that internalWid reserves.
        frm.setPadding(padding,padding,padding,padding);
        return frm;
    }

    @Override
    public final void onDestroyView()
    {
        logoCallback = null;
        logoChooseView.release();
        logoChooseView = null;
        super.onDestroyView();
    }


}
