package vipsku;

/**
 * The VIP kinds that can be had by a reward (one per com.peldefen.keybox.vip.VipType, same names);
 * label names the kind in the remark that the user pastes into the reward note.
 */
public enum RewardSku {
    TRY("推广"),
    YEAR("年费"),
    PHONE_LIFE("手机终身"),
    FOREVER("永久"),
    UPDATE_P_F("手机终身升级为永久");

    public final String label;

    RewardSku(String label) {
        this.label = label;
    }
}
