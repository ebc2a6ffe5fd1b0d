/*
 * Builds ACTION_SEND intents for sharing text or a stream Uri, optionally aimed at preferred
 * target activities. When SdkVerUtil.isGreateThan10() is false, the plain send intent is returned.
 * Otherwise _createInent points it at the first given component, wraps it in a system chooser and
 * adds the remaining components as initial chooser entries. The get methods return hard-coded
 * package and activity names for use as those targets.
 */
package com.peldefen.keybox.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import com.peldefen.keybox.lib.util.SdkVerUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareUtil {
    public static Intent shareTxt(String title, String content,
                                                  ComponentName... componentName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (null != title)
            intent.putExtra(Intent.EXTRA_TITLE, title); //这个属性? createchoose属性

        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");

        // Component arguments are ignored on this branch.
        if (!SdkVerUtil.isGreateThan10())
            return intent;
        else
            return _createInent(intent, componentName);
    }

    public static Intent shareUri(String title, Uri uri, String type,
                                                  ComponentName... componentNames) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (null != title)
            intent.putExtra(Intent.EXTRA_TITLE, title); //这个属性? createchoose属性

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(type);
        // As in shareTxt, the component arguments only take effect when the intent goes through
        // _createInent.
        if (!SdkVerUtil.isGreateThan10()) {
            return intent;
        } else {
            return _createInent(intent, componentNames);
        }
    }

    public static ComponentName getWexin() {
        return new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
    }

    public static ComponentName getQQ() {
        return new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
    }

    public static ComponentName getMyQQ() {
        return new ComponentName("com.tencent.mobileqq", "cooperation.qqfav.widget.QfavJumpActivity");
    }

    public static ComponentName getMms() {
        return new ComponentName("com.android.mms", "com.android.mms.ui.conversationlist.ShareIntentActivity");
    }

    public static ComponentName getBt() { //TODO, 很多人都没蓝牙啊，可能不需要
        return new ComponentName("com.android.bluetooth",
                "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
    }

    public static ComponentName getEmail() { //TODO, 很多人都没有邮件组件，可能不需要
        return new ComponentName("com.android.email",
                "com.android.email.compose.ComposeActivity");
    }


    /**
     * Mutates the given intent by setting its component. For example, with targets a, b and c, the
     * send intent targets a and becomes the chooser's main intent, while b and c each get a copy
     * added under EXTRA_INITIAL_INTENTS.
     */
    private static Intent _createInent(Intent intent, ComponentName... componentName) {
        Intent miscIntent;
        if (null != componentName && componentName.length > 0) {
            intent.setComponent(componentName[0]);
        }

        // The chooser title comes from EXTRA_TITLE and may be null. Below API 22 no chooser is
        // made, so the initial-intent extra lands on the send intent itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            miscIntent = Intent.createChooser(intent, intent.getStringExtra(Intent.EXTRA_TITLE));
        else
            miscIntent = intent;

        if (null != componentName && componentName.length > 1) {
            List<Intent> listIntent = new ArrayList<>(componentName.length - 1);
            for (int i = 1; i < componentName.length; i++) {
                // Each copy is rebuilt field by field, so only the action, title, text, stream and
                // type carry over to the extra target.
                Intent subIntent = new Intent(intent.getAction());
                String title = intent.getStringExtra(Intent.EXTRA_TITLE);
                if (null != title)
                    subIntent.putExtra(Intent.EXTRA_TITLE, title); //这个属性? createchoose属性

                String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (null != text)
                    subIntent.putExtra(Intent.EXTRA_TEXT, text);


                Parcelable stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (null != stream)
                    subIntent.putExtra(Intent.EXTRA_STREAM, stream);

                subIntent.setType(intent.getType());
                subIntent.setComponent(componentName[i]);
                listIntent.add(subIntent);
            }
            // This runs only with two or more components, so the attached array is never empty.
            miscIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    listIntent.toArray(new Parcelable[listIntent.size()]));
        }
        return miscIntent;
    }
}
