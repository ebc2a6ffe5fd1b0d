/*
 * Fills the add/edit password form from a Password bean and builds a new Password from the same
 * form, then reports validation errors by focusing and scrolling to the offending field.
 * setDataWithOutPTNPass pushes each field into its widget, using small setters that wrap group,
 * expiry, fingerprint type and mnemonics into KWithLabelChoose.Data label/value pairs.
 * collectPassword reads the same widgets back and normalises text by trimming it. The fill method
 * never touches the pattern-password widget, but collectPassword does read it. The constructor
 * caches four choose widgets from the binding; these are the same objects the setters reach
 * through mBind.
 */
package com.peldefen.keybox.mvp.presents;

import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.peldefen.keybox.android.activities.PasswordAddAndEditActivity;
import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.ThirdPartPassword;
import com.peldefen.keybox.beans.enums.FpType;
import com.peldefen.keybox.databinding.ActPwdAddAndEditBinding;
import com.peldefen.keybox.form.KWithLabelChoose;
import com.peldefen.keybox.form.KWithLabelEditText;
import com.peldefen.keybox.lib.session.SessUtil;
import com.peldefen.keybox.logores.LogoInfo;
import com.peldefen.keybox.utils.LegacyFpTypeUtil;
import com.peldefen.keybox.utils.LogoUtil;

import java.util.Calendar;
import java.util.Date;

import me.jzn.alib.utils.AndrUtil;
import me.jzn.alib.utils.DateUtil;
import me.jzn.core.Core;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.utils.CldUtil;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.utils.StrUtil;
import me.jzn.framework.func.session.SessionTimeoutExeption;
import me.jzn.framework.mvp.IPresenter;
import me.jzn.framework.utils.ErrorUtil;

/**
 * 数据回填/显示
 * 收集数据
 * 显示error
 */

public class PasswordAddOrEditPresenter implements IPresenter{
    /**
     * Owning activity; it also serves as the context for every session and group-manager lookup.
     */
    private PasswordAddAndEditActivity mCtx;
    private ActPwdAddAndEditBinding mBind;
    /**
     * Aliases of the binding's widgets. The setters write through mBind while collectPassword
     * reads through these fields, so both paths act on the same views.
     */
    protected KWithLabelChoose<PasswordGroup> mChooseGroup;
    protected KWithLabelChoose<FpType> mChooseFpPwd;
    protected KWithLabelChoose<String> mChooseExpireTime;
    protected KWithLabelChoose<String[]> mInputMneMonics;

    public PasswordAddOrEditPresenter(PasswordAddAndEditActivity ctx, ActPwdAddAndEditBinding bind){
        this.mCtx= ctx;
        this.mBind= bind;
        mChooseGroup= bind.chooseGroup;
        mChooseFpPwd= mBind.chooseFppwd;
        mChooseExpireTime= mBind.chooseExpireTime;
        mInputMneMonics= mBind.inputMnemonics;
    }

    /**
     * 不设置图案密码
     */
    public void setDataWithOutPTNPass(Password p){
        // A negative group id selects the account's default group (see setPwdGroup).
        setPwdGroup(p.groupId);
        mBind.inputName.setText(p.name);
        try {
            // Prefers the stored logo for the session's account. If there is none, it falls back
            // to the icon of the installed app named by androidPkg, but only when the platform
            // allows querying all packages. A session timeout skips setting the logo and goes to
            // the error handler; the remaining fields are still filled.
            LogoInfo logo= LogoUtil.getLogoIcon(SessUtil.getSession(mCtx).getAcc(), p.logo);
            if(logo==null && p.androidPkg!=null && AndrUtil.supportQueryAllPackage()){
                ApplicationInfo appinfo= AndrUtil.getAppInfo(p.androidPkg);
                if(appinfo!=null){
                    logo= new LogoInfo(appinfo);
                }
            }
            mBind.chooseLogo.setLogo(logo);
        } catch (SessionTimeoutExeption e) {
            ErrorUtil.processError(e);
        }
        mBind.inputAccount.setAcc(p.account);
        mBind.inputAccount.setPhone(p.bindPhone);
        mBind.inputAccount.setEmail(p.bindEmail);
        mBind.inputAccount.setIdCard(p.bindIdCard);


        mBind.inputPassword.setData(p.password);

        setExpireTime(p.expireTime);

        // The URL is used as both the shown label and the stored value.
        mBind.url.setData(new KWithLabelChoose.Data(p.url, p.url));

        setFppwd(p.fpPassword);
        mBind.inputRemark.setText(p.remark);

        mBind.inputPrivateKey.setText(p.privateKey);

        setMneMonics(p.mnemonics);

        mBind.qaInput.setData(p.qas);

        mBind.subpwdInput.setData(p.subPasswords);

        // Only the first third-party entry is shown; a null or empty array clears the widget.
        mBind.thirdpartInput.setData(CommUtil.isEmpty(p.thirdPartPasswords)?null:p.thirdPartPasswords[0]);
    }

    public void setFppwd(FpType fpPass){
        // A null type clears the choice; otherwise the label comes from the legacy name mapping
        // and the enum itself is the value.
        KWithLabelChoose.Data data= fpPass==null? null: new KWithLabelChoose.Data(LegacyFpTypeUtil.getFpNameStr(fpPass), fpPass);
        mBind.chooseFppwd.setData(data);
    }

    public void setExpireTime(Date expire){
        if(expire==null){
            mBind.chooseExpireTime.setData(null);
            return;
        }
        // Only the day is kept, as "yyyy-MM-dd" text, used as both label and value;
        // collectPassword later parses it back with the same pattern.
        String expireStr= DateUtil.format("yyyy-MM-dd", expire);
        mBind.chooseExpireTime.setData(new KWithLabelChoose.Data(expireStr, expireStr));
    }

    public void setMneMonics(String[] mnemonics){
        // Unlike the other setters, a Data object is always passed, even for a null or empty
        // array: the label becomes null and the value is the original array. For example,
        // {"a","b","c"} gives the label "a b c".
        String mnemStr= CommUtil.isEmpty(mnemonics)?null: TextUtils.join(" ", mnemonics);
        mBind.inputMnemonics.setData(new KWithLabelChoose.Data(mnemStr, mnemonics));
    }

    public void setPwdGroup(int id){
        try {
            // A negative id means the default group. If the lookup returns null, the choice is
            // cleared; a session timeout leaves the widget unchanged.
            PasswordGroup g= id<0?
                    SessUtil.groupManager(mCtx).getDefaultGroup()
                    : SessUtil.groupManager(mCtx).getGroupById(id);
            KWithLabelChoose.Data data= g==null? null: new KWithLabelChoose.Data(g.name, g);
            mBind.chooseGroup.setData(data);
        } catch (SessionTimeoutExeption e) {
            ErrorUtil.processError(e);
        }
    }

    /**
     * 收集数据
     */
    public Password collectPassword(){
        // Starts from a blank bean, so any field that is not assigned below keeps its default
        // value.
        Password p= new Password();

        PasswordGroup group= mChooseGroup.getValue();
        // A selected group with no id would otherwise be saved silently as "no group", so this
        // fails loudly instead.
        if(group!=null && group.id==null){
            throw new NullPointerException("group不为空，但是id=null,name:"+group.name);
        }
        p.groupId= group==null? null: group.id;

        p.name= StrUtil.trim(mBind.inputName.getText());

        LogoInfo logo= mBind.chooseLogo.getValue();
        // If the chosen logo came from an installed app (type ApplicationInfo), only its package
        // name is kept in androidPkg. Any other logo keeps its value in logo and clears the
        // package. If no logo is chosen, androidPkg is left at its default.
        if(logo==null){
            p.logo= null;
        }else if(logo.type== ApplicationInfo.class){
            p.logo= null;
            p.androidPkg= logo.value;
        }else{
            p.logo= logo.value;
            p.androidPkg= null;
        }

        p.account= mBind.inputAccount.getAcc();
        p.bindPhone= mBind.inputAccount.getPhone();
        p.bindEmail= mBind.inputAccount.getEmail();
        p.bindIdCard= mBind.inputAccount.getIdCard();

        p.password= mBind.inputPassword.getData();

        String expire= mChooseExpireTime.getValue();
        if(expire!=null){
            // The chosen day is parsed and rebuilt from its year, month and day fields only. With
            // no expiry chosen, expireTime keeps its default.
            Calendar c= CldUtil.newCalendar(DateUtil.parse("yyyy-MM-dd", mChooseExpireTime.getValue()));
            p.expireTime= CldUtil.newCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).getTime();
        }

        p.url= StrUtil.trim(mBind.url.getText());

        // Read here even though setDataWithOutPTNPass never fills this widget.
        p.ptnPassword= mBind.inputPtnpwd.getData();

        p.fpPassword= mChooseFpPwd.getValue();

        p.mnemonics= mInputMneMonics.getValue();

        p.privateKey= StrUtil.trim(mBind.inputPrivateKey.getText());

        p.qas= mBind.qaInput.getData();

        p.subPasswords= mBind.subpwdInput.getData();

        ThirdPartPassword thirdPartPass= mBind.thirdpartInput.getData();
        // The form holds a single third-party entry, which is stored as a one-element array; with
        // none, the field keeps its default.
        if(thirdPartPass!=null){
            p.thirdPartPasswords= new ThirdPartPassword[]{thirdPartPass};
        }

        p.remark= StrUtil.trim(mBind.inputRemark.getText());
        return p;
    }




    /**
     * Focuses the view and scrolls to it before setting the error. Only EditText and
     * KWithLabelEditText can show an error; any other view is ignored in release builds and fails
     * fast in debug builds.
     */
    public void showError(View view, String error) {
        _scrollTo(view);
        if(view instanceof EditText){
            ((EditText)view).setError(error);
        }else if(view instanceof KWithLabelEditText){
            ((KWithLabelEditText)view).setError(error);
        }else{
            if(Core.isDebug()){
                throw new ShouldNotRunHereException("未知的，不能设置error的组件:"+view);
            }
        }
    }

    /**
     * Focuses the field first. It then checks getLocalVisibleRect, which returns true when any
     * part of the view is on screen; in that case no scroll is needed.
     */
    private void _scrollTo(View view){
        if(view instanceof EditText){
            ((EditText)view).requestFocus();
        }else if(view instanceof KWithLabelEditText){
            ((KWithLabelEditText)view).requestFocus_();
        }
        Rect rect= new Rect();
        if(view.getLocalVisibleRect(rect)){
            return;
        }
        // Adds up each view's top offset while walking up to the enclosing ScrollView, which gives
        // the view's position inside the scroll content. For example, a view at top 40 inside a
        // layout at top 300 gives h = 340.
        View parent= view;
        int h= 0;
        while(!(parent instanceof ScrollView)){
            h+= parent.getTop();
            parent= (View) parent.getParent();
        }
        mBind.scroll.smoothScrollTo(0, h);
    }
}
