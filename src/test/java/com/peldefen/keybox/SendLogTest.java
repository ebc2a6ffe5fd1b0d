/*
 * Drives the log-sending path end to end in one process. An account is registered, the About
 * page's feedback entry leads to the send-log screen, and its send button is tapped. The test then
 * waits for the started activity and takes the attachment Uri from the chooser's wrapped intent.
 * It reads that file through the content resolver and checks that it carries the phone and app
 * markers.
 */
package com.peldefen.keybox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.peldefen.keybox.android.activities.comm.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About -> 意见反馈 -> 发送日志给开发者 after a start: one process, as logback reads its configuration once a process. */
@RunWith(RobolectricTestRunner.class)
public class SendLogTest {

    @Test
    public void sendLogSendsTheAppLog() throws Exception {
        Accounts.register("erin", "secret12");
        Activity about = InfoPagesTest.route("activity://" + AboutActivity.class.getName());
        Activity feedback = InfoPagesTest.tap(about, InfoPagesTest.find(about.getWindow().getDecorView(), "意见反馈"));
        Activity log = InfoPagesTest.tap(feedback, R.id.send_log_to_dev);
        Button send = log.findViewById(R.id.btn_send);
        send.performClick();
        // Sending starts the chooser after the click has returned, so the test polls with peek,
        // which leaves the intent queued for the get that follows.
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri file = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        String sent = new String(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(file).readAllBytes());
        System.out.println("log screen " + Host.texts(log) + "; send enabled " + send.isEnabled() + "; sent " + file + ":\n" + sent);
        assertTrue(send.isEnabled());
        assertTrue(sent.contains("phone:android") && sent.contains("app:com.peldefen.keybox"));
    }
}
