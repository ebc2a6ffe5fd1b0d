/*
 * Asks the user to draw the login pattern for the account named in the "LOGIN_ACC" extra; the
 * class is marked @OutOfSession. onCreate wraps the name in an Acc kept in patternHelper and shows
 * the prompt. It then sends pattern changes to EventDispatcher(11, this), which can reach the
 * public fields. ActiviyResult passes the account name in and reads a "RESULT_KEY" byte array
 * back.
 */
package com.peldefen.keybox.subact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.jzn.core.beans.Acc;

import com.alibaba.fastjson2.ThrowHelper;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;
import com.peldefen.keybox.subact.databinding.ActPtnLoginBinding;

import app.keybox.callbacks.EventDispatcher;

@OutOfSession
public class PtnLoginActivity extends CommToolbarActivity<ActPtnLoginBinding> {
    public PatternLockerView patternLocker;
    public Acc patternHelper;
    public TextView tipView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("图案登录密码");

        tipView=mBind.messageView;
        patternLocker=mBind.patternView;

        Intent intent=getIntent();
        String acc=intent.getStringExtra("LOGIN_ACC");
        // A missing account name goes to ThrowHelper.throwIllegalArgument, and the pattern
        // listener is not attached.
        if(null!=acc){
            patternHelper =new Acc(acc);
            String tips="请输入【"+acc+"】的图案登录密码";
            mBind.accountView.setText(tips);
        }else{
            ThrowHelper.throwIllegalArgument("acc不能为空");
            return;
        }
        patternLocker.setOnPatternChangedListener(new EventDispatcher(11, this));
    }

    public static class ActiviyResult extends ActivityResultContract<String,byte[]> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, String in) {
            Intent intent=new Intent(context,PtnLoginActivity.class);
            intent.putExtra("LOGIN_ACC",in);
            return intent;
        }

        @Override
        public byte[] parseResult(int resultCode, @Nullable Intent intent) {
            // The result code is not checked, so any returned intent that carries "RESULT_KEY"
            // yields a key, even one sent with a non-OK code.
            if(intent==null){
                return null;
            }
            return intent.getByteArrayExtra("RESULT_KEY");
        }
    }
}
