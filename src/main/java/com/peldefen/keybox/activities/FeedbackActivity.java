package com.peldefen.keybox.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b4.ActivityHelper;

import com.peldefen.keybox.R;
import com.peldefen.keybox.databinding.ActFeedbackBinding;
import com.peldefen.keybox.lib.base.CommToolbarActivity;

import k1.SaveToPhoneHandler;
import k1.SaveToPhoneTask;
import k1.ShareSuccessHandler;
import k1.ShareTask;

import q5.AsyncTasks;
import q5.ToolbarHelper;

import y4.ActivityNavigator;

/**
 * Feedback screen. It shows a backup warning and links to the FAQ, the log and a QQ group. A
 * long-press menu offers saving or sharing.
 */
public class FeedbackActivity extends CommToolbarActivity<ActFeedbackBinding> implements View.OnClickListener
{
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_feedback);

        // Rendered with Html.fromHtml, so the <strong> and <font color> tags show as bold red
        // text.
        binding.feedbackText.setText(Html.fromHtml(
                "本应用无法联网，并且本地数据加密，因此无法自动备份。" +
                "除非您确认您已经<strong><font color='red'>做好备份</font></strong>，" +
                "否则任何情况下(即使程序发生崩溃)," +
                "都<strong><font color='red'>不要卸载本程序！！！</font></strong>"));

        ToolbarHelper.styleButton(binding.qqItem);
        ToolbarHelper.styleButton(binding.faqItem);
        ActivityNavigator.setClickListeners(this, binding.logItem, binding.qqItem, binding.faqItem);

        // 注册LongClick事件
        registerForContextMenu(binding.contextView);
    }

    @Override
    public void onClick(View v)
    {
        if (v == binding.faqItem) {
            ActivityNavigator.navigate(this, FaqActivity.class);
        }
        else if (v == binding.qqItem) {
            // The previous error is cleared first. It is shown again only if startActivity throws,
            // for example when no app handles this URI scheme.
            binding.qqItem.setError(null);
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY"));
            boolean jumpedToQQ = false;
            try {
                startActivity(intent);
                jumpedToQQ = true;
            }
            catch (Exception e) {
            }
            if (!jumpedToQQ)
                binding.qqItem.setError("你可能尚未安装QQ");
        }
        else if (v == binding.logItem) {
            ActivityNavigator.navigate(this, LogActivity.class);
        }
        else if (v == binding.diagnosticsLoginItem) {
            ActivityNavigator.navigate(this, DiagnosticsLoginActivity.class);
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Item ids 1 and 2 are matched in onContextItemSelected, so the two places must stay in
        // sync.
        menu.add(0, 1, 0, "保存到手机");
        menu.add(0, 2, 0, "分享到微信");
    }

    @Override
    public final boolean onContextItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case 1: {
                // Both tasks run asynchronously. Failures go to ActivityHelper.ERROR_CONSUMER. The
                // method returns true for every item, so the selection is always treated as
                // handled.
                AsyncTasks.execute(this, new SaveToPhoneTask(this)).onResult(
                        new SaveToPhoneHandler(this), ActivityHelper.ERROR_CONSUMER);
                break;
            }
            case 2: {
                AsyncTasks.execute(this, new ShareTask(this)).onResult(
                        new ShareSuccessHandler(this), ActivityHelper.ERROR_CONSUMER);
                super.onContextItemSelected(item);
                break;
            }
            default:
                super.onContextItemSelected(item);
        }
        return true;
    }


}
