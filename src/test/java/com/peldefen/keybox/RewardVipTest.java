/*
 * Follows the VIP page to the donation lookup and checks what happens when the lookup fails. The
 * main screen's avatar view opens the VIP page, its reward option opens the lookup screen, and a
 * name is typed and verified. A logback appender on the "ErrorReporter" logger collects the
 * events; the test checks the ERROR text, that the input field shows no error, that the VIP info
 * text is unchanged and that no VIP state was stored.
 */
package com.peldefen.keybox;

import com.peldefen.keybox.netless.databinding.ActRewardVipBinding;
import com.peldefen.keybox.netless.databinding.ActToBeVipBinding;
import com.peldefen.keybox.ui.views.FrgMyAvatarView;
import com.peldefen.keybox.vip.activity.ToBeVipActivity;
import com.peldefen.keybox.vip.netless.android.activity.RewardVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The donation lookup from the VIP page: the bundled list can't be read in this build (its reader is a stand-in
 * that refuses), so the screen reports the error, looks nothing up and grants nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVipTest {
    @Test
    public void lookupReportsUnreadableListAndGrantsNothing() throws Exception {
        // Vip.main gives a main screen for the account alice, with the avatar view in it.
        MainActivity m = Vip.main("alice");
        ((FrgMyAvatarView) m.findViewById(R.id.avatar_view)).binding.beVip.performClick();
        ToBeVipActivity p = (ToBeVipActivity) Host.next();
        ((ActToBeVipBinding) EntriesTest.bind(p)).byReward.performClick();
        Host.idle();
        RewardVipActivity r = (RewardVipActivity) Host.next();
        ActRewardVipBinding b = (ActRewardVipBinding) EntriesTest.bind(r);
        // A name to look up, typed into the reward screen's input.
        b.et.setText("张三");
        // what the screen reports goes to the app's error log
        ch.qos.logback.classic.Logger log = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger("ErrorReporter");
        List<ILoggingEvent> events = new ArrayList<>();
        // The appender keeps every event it gets, so levels can be filtered afterwards.
        AppenderBase<ILoggingEvent> seen = new AppenderBase<ILoggingEvent>() {
            @Override
            protected void append(ILoggingEvent e) {
                events.add(e);
            }
        };
        // A logback appender needs a context and must be started, or it drops the events given to
        // it.
        seen.setContext(log.getLoggerContext());
        seen.start();
        log.addAppender(seen);
        b.btnVerify.performClick();
        Host.idle();
        // Only ERROR events count; their messages are joined with " | " so that one contains check
        // covers them all.
        String logged = events.stream().filter(e -> e.getLevel() == Level.ERROR)
                .map(ILoggingEvent::getFormattedMessage).collect(Collectors.joining(" | "));
        System.out.println("reward lookup '张三' -> error " + logged + "; field error " + b.etLayout.getError()
                + "; shows '" + b.txtVipInfo.getText() + "'; VIP state " + Vip.state());
        assertTrue(logged, logged.contains("the reward list can't be read in this build"));
        // No error on the input field: the failure is not blamed on the name that was typed.
        assertNull(b.etLayout.getError());
        assertEquals("您目前是普通用户。", b.txtVipInfo.getText().toString());
        // A null Vip.state means the failed lookup granted no VIP.
        assertNull(Vip.state());
    }
}
