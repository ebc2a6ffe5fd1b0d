/*
 * Sets up notification channels from a NotifConf and posts or cancels notifications through
 * NotificationManagerCompat. createBuilder returns a builder tied to the config's channel id. On
 * Android 8.0 and later it also creates that channel when it is missing, copying only the config
 * fields that are set. notify depends on that order: in debug builds on 8.0 and later it refuses
 * to post a notification whose channel does not exist yet. In NotifConf, an unset Boolean or
 * object field means the platform default is kept.
 */
package me.jzn.alib.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;

import androidx.annotation.IntRange;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import me.jzn.core.Core;
import me.jzn.core.exceptions.ShouldNotRunHereException;

/**
 * NotificationCompat相关工具
 */
public class NotifUtil {

    public static NotificationCompat.Builder createBuilder(Context ctx, NotifConf conf) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, conf.channelId);
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            NotificationManager nm = ContextCompat.getSystemService(ctx, NotificationManager.class);
            // A channel that already exists is left untouched, so changing a NotifConf after the
            // first call has no effect on that channel.
            if (nm.getNotificationChannel(conf.channelId) == null) {
                // The channel starts at default importance and is moved to conf.importance below,
                // just before it is registered.
                NotificationChannel ch = new NotificationChannel(conf.channelId, conf.channelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                if ((conf.enableLights != null)) {
                    ch.enableLights(conf.enableLights);
                    // The light color is applied only when enableLights was set, whether to true
                    // or false.
                    if (conf.lightColor != null) ch.setLightColor(conf.lightColor);
                }
                if (conf.channelDescription != null) ch.setDescription(conf.channelDescription);
                if (conf.showBadge != null) ch.setShowBadge(conf.showBadge);
                if (conf.sound != null) {
                    ch.setSound(conf.sound, conf.soundAttr);
                    builder.setSound(conf.sound);
                }
                if (conf.vibration != null) {
                    ch.setVibrationPattern(conf.vibration);
                }
                ch.setImportance(conf.importance);
                // Bubbles need Android 10, so allowBubbles is dropped silently on 8.0 and 9.
                if (conf.allowBubbles != null && VERSION.SDK_INT >= VERSION_CODES.Q) {
                    ch.setAllowBubbles(conf.allowBubbles);
                }
                nm.createNotificationChannel(ch);
            }
        }
        return builder;
    }

    public static void notify(Context ctx, int id, Notification notification) {
        // The channel check runs only when Core.isDebug() is true, so release builds post straight
        // through to the manager.
        if (Core.isDebug() && VERSION.SDK_INT >= VERSION_CODES.O) {
            NotificationManager nm = ContextCompat.getSystemService(ctx, NotificationManager.class);
            if (nm.getNotificationChannel(notification.getChannelId()) == null) {
                throw new ShouldNotRunHereException("no channel exist" +
                        ".NotifUtil.init should call first!");
            }
        }
        // Posting with an id that is already shown replaces that notification; cancel removes it
        // by the same id.
        NotificationManagerCompat.from(ctx).notify(id, notification);
    }

    public static void cancel(Context ctx, int id) {
        NotificationManagerCompat.from(ctx).cancel(id);
    }

    /**
     * 通知渠道的配置
     */
    public static class NotifConf {

        /**
         * The id of the channel.
         */
        private String channelId;

        /**
         * The user visible name of the channel.
         */
        private String channelName;

        /**
         * 通知渠道的描述。在通知设置里会显示。
         * 这个字段在通道保存创建后，就不能再改变，只能用户自己去设置
         * 可以传null
         */
        private String channelDescription;

        /**
         * 这个通道会在通知的时候指示一下LED灯
         * 这个字段在通道保存创建后，就不能再改变，只能用户自己去设置
         * 可以传null
         */
        private Boolean enableLights;

        /**
         * enableLights不为null时生效。
         * 可以传null
         * @see #enableLights
         */
        private Integer lightColor;

        /**
         * 是否显示桌面应用icon上的小圆点
         * 这个字段在通道保存创建后，就不能再改变，只能用户自己去设置
         * 可以传null
         */
        private Boolean showBadge;

        /**
         * 是否允许气泡，仅Android 10及以上生效
         * 这个字段在通道保存创建后，就不能再改变，只能用户自己去设置
         * 可以传null
         */
        private Boolean allowBubbles;

        /**
         * 通知的级别。
         * 不能为null
         */
        @IntRange(from = 0, to = 5)
        private int importance = NotificationManagerCompat.IMPORTANCE_DEFAULT;

        /**
         * 通知的铃声。如果想使默认铃声，最好借助RingtoneManager
         * 这个字段在通道保存创建后，就不能再改变，只能用户自己去设置
         * 可以传null
         */
        private Uri sound;
        /**
         * sound那个铃声的样式(类型)。
         * 这个字段在通道保存创建后，就不能再改变，只能用户自己去设置
         * 可以传null
         */
        private AudioAttributes soundAttr;

        /**
         * 振动的格式。类似<"{1L, 5L, 5L, 10L}">
         * 这个字段在通道保存创建后，就不能再改变，只能用户自己去设置
         * 可以传null
         */
        private long[] vibration;

        /**
         * @param channelId   渠道id
         * @param channelName 渠道名
         */
        public NotifConf(String channelId, String channelName) {
            // Only the id and the name are required; every other setting stays null until its
            // setter is called, except importance, which starts at IMPORTANCE_DEFAULT.
            this.channelId = channelId;
            this.channelName = channelName;
        }

        public String isChannelDescription() {
            return channelDescription;
        }

        public void setChannelDescription(String channelDescription) {
            this.channelDescription = channelDescription;
        }

        public void setEnableLight(boolean enableLight) {
            // Storing the boxed value marks the light setting as chosen, which is what
            // createBuilder tests for.
            this.enableLights = enableLight;
        }


        public void setLightColor(int lightColor) {
            this.lightColor = lightColor;
        }

        public void setAllowBubbles(boolean allowBubbles) {
            this.allowBubbles = allowBubbles;
        }

        public void setShowBadge(boolean showBadge) {
            this.showBadge = showBadge;
        }

        public void setImportance(int importance) {
            // Values are expected in 0..5 per the IntRange annotation, but the setter itself does
            // no check.
            this.importance = importance;
        }

        public void setSound(Uri sound, AudioAttributes soundAttr) {
            // The sound and its audio attributes are always set together; a null sound leaves the
            // channel's sound unchanged.
            this.sound = sound;
            this.soundAttr = soundAttr;
        }

        public void setVibration(long[] vibration) {
            // The array reference is stored as given, so changes to it before createBuilder runs
            // reach the channel.
            this.vibration = vibration;
        }
    }
}
