/*
 * onClick handles each tap by comparing the view with the binding's fields. Most taps open another
 * screen, the diagnose button folds or unfolds its panel, and the QQ items launch a QQ deep link.
 * Saving the WeChat code runs as a Maybe on the io scheduler and delivers results on the main
 * thread. The subscription is kept in saveTask and disposed in onDestroy, so no callback reaches a
 * destroyed activity.
 */
package com.peldefen.keybox.android.activities.comm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.AppHelpers;
import com.peldefen.keybox.R;
import com.peldefen.keybox.activities.FaqActivity;
import com.peldefen.keybox.databinding.ActFeedbackBinding;
import com.peldefen.keybox.diagnose.android.activities.DiagnosticsLoginActivity;
import com.peldefen.keybox.lib.base.CommToolbarActivity;
import com.peldefen.keybox.lib.base.OutOfSession;

import app.keybox.callbacks.EventDispatcher;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Feedback screen. It shows a backup warning and links to the FAQ, the logs, the QQ groups and the
 * diagnose screens. A long press on the WeChat code saves it to the gallery.
 */
@OutOfSession
public class FeedbackActivity extends CommToolbarActivity<ActFeedbackBinding> implements View.OnClickListener
{
    /**
     * Holds only the latest save subscription; it stays null until the first save.
     */
    public Disposable saveTask;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_feedback);

        // Html.fromHtml turns the strong and font tags into bold red spans around the two
        // warnings.
        mBind.text.setText(Html.fromHtml(
                "本应用无法联网，并且本地数据加密，因此无法自动备份。" +
                "除非您确认您已经<strong><font color='red'>做好备份</font></strong>，" +
                "否则任何情况下(即使程序发生崩溃)," +
                "都<strong><font color='red'>不要卸载本程序！！！</font></strong>"));

        // The diagnose buttons stay folded until the diagnose button opens them. The tree has no
        // autofill diagnose screen, so its button is not shown.
        mBind.dignoseDetailLayout.setVisibility(View.GONE);
        mBind.diagnoseAutofill.setVisibility(View.GONE);
        // Every view listed here routes to onClick, which needs a branch for it; the autofill
        // button is hidden and not registered.
        AppHelpers.setClickListener(this, mBind.faq, mBind.qq, mBind.qq2, mBind.sendLogToDev, mBind.sendOplogToDev,
                mBind.dignose, mBind.diagnoseLogin, mBind.diagnoseImport, mBind.diagnoseBt);

        // 注册LongClick事件
        registerForContextMenu(mBind.weixinQr);
    }

    @Override
    public void onClick(View v)
    {
        if (v == mBind.faq) {
            AppHelpers.openActivity(this, FaqActivity.class);
        }
        else if (v == mBind.qq || v == mBind.qq2) {
            TextView qqItem = (TextView) v;
            // The error is cleared first, so it shows only after a failed attempt; both QQ items
            // open the same link.
            qqItem.setError(null);
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY"));
            boolean jumpedToQQ = false;
            // Any exception from startActivity, such as no installed app handling the
            // mqqopensdkapi scheme, leaves jumpedToQQ false and puts the error on the tapped item.
            try {
                startActivity(intent);
                jumpedToQQ = true;
            }
            catch (Exception e) {
            }
            if (!jumpedToQQ)
                qqItem.setError("你可能尚未安装QQ");
        }
        else if (v == mBind.sendLogToDev) {
            AppHelpers.openActivity(this, LogActivity.class);
        }
        else if (v == mBind.sendOplogToDev) {
            AppHelpers.openActivity(this, OpLogActivity.class);
        }
        else if (v == mBind.dignose) {
            // The panel toggles between VISIBLE and GONE, and onCreate starts it as GONE.
            boolean shown = mBind.dignoseDetailLayout.getVisibility() == View.VISIBLE;
            mBind.dignoseDetailLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
        }
        else if (v == mBind.diagnoseLogin) {
            AppHelpers.openActivity(this, DiagnosticsLoginActivity.class);
        }
        else if (v == mBind.diagnoseImport) {
            AppHelpers.openActivity(this, DiagnosticsImportActivity.class);
        }
        else if (v == mBind.diagnoseBt) {
            AppHelpers.openActivity(this, DiagBtActivity.class);
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only weixinQr is registered for a context menu, so this menu always belongs to it.
        super.onCreateContextMenu(menu, v, menuInfo);
        // Item id 1 is matched in onContextItemSelected, so the two places must stay in sync.
        menu.add(0, 1, 0, "保存到手机");
    }

    @Override
    public final boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == 1) {
            // The code is written to the gallery off the main thread; EventDispatcher 14 tells the
            // user where it went. The method returns true for every item.
            Drawable drawable = mBind.weixinQr.getDrawable();
            if (!(drawable instanceof BitmapDrawable)) {
                showToast("图片保存失败");
                return true;
            }
            final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            final EventDispatcher saved = new EventDispatcher(14, this);
            // insertImage returns null when it cannot save. The callable then yields null, the
            // Maybe completes empty and the third callback shows the failure toast. An exception
            // goes to the second callback, and a Uri goes to EventDispatcher.
            saveTask = Maybe.fromCallable(() -> {
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "weixin_qr", null);
                return url == null ? null : Uri.parse(url);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(uri -> saved.accept(uri), err -> showToast("图片保存失败"),
                            () -> showToast("图片保存失败"));
            return true;
        }
        // Other items still reach super, but its result is ignored.
        super.onContextItemSelected(item);
        return true;
    }

    @Override
    public void onDestroy() {
        if (saveTask != null) {
            saveTask.dispose();
        }
        super.onDestroy();
    }
}
