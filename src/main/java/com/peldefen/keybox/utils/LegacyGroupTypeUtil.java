/*
 * Builds a fixed, read-only table of the nine built-in password groups from string resources and
 * answers lookups on it by id for names, icons and the whole list. Groups take ids 1 to 8 in enum
 * order, and the last enum constant takes OTHER_ID. Each group's order equals its id, so OTHERS
 * sorts last. The table is built once when the class loads and is shared by every method
 * afterwards.
 */
package com.peldefen.keybox.utils;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.kblib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import me.jzn.alib.utils.ResUtil;
import me.jzn.core.exceptions.ShouldNotRunHereException;

public class LegacyGroupTypeUtil {

    public static final int DEFAULT_ID = 1;
    public static final int OTHER_ID = 10000;

    /**
     * Declaration order matters: index i becomes group id i + 1, and getGroupIcon indexes values()
     * by id - 1. Inserting or reordering constants therefore changes what stored ids mean, and
     * OTHERS must stay last.
     */
    private enum LegacyGroupRes {
        MyPass(R.string.grp_default, R.drawable.ic_grp_default),
        WORK(R.string.grp_work, R.drawable.ic_grp_work),
        LIFE(R.string.grp_life, R.drawable.ic_grp_life),
        SOCIAL(R.string.grp_social, R.drawable.ic_grp_social),
        BUY(R.string.grp_buy, R.drawable.ic_grp_buy),
        CARD(R.string.grp_card, R.drawable.ic_grp_card),
        WIFI(R.string.grp_wifi, R.drawable.ic_grp_wifi),
        EMAIL(R.string.grp_email, R.drawable.ic_grp_email),
        OTHERS(R.string.grp_others, R.drawable.ic_grp_others),
        ;

        private int dispName;
        private int drawableRes;

        LegacyGroupRes(@StringRes int dispName, @DrawableRes int drawableRes) {
            this.dispName = dispName;
            this.drawableRes = drawableRes;
        }
    }

    private static List<PasswordGroup> genAllGroupList() {
        LegacyGroupRes[] enums = LegacyGroupRes.values();
        List<PasswordGroup> list = new ArrayList<>(enums.length);
        int cnt = enums.length;
        for (int i = 0; i < cnt; i++) {
            PasswordGroup grp = new PasswordGroup();
            // The last constant gets OTHER_ID instead of 9. With nine constants, indices 0-7
            // become ids 1-8 and index 8 becomes 10000.
            if (i == cnt - 1) { //最后一位是OTHER,单独处理编号
                grp.id = OTHER_ID;
                grp.name = ResUtil.getString(LegacyGroupRes.OTHERS.dispName);
            } else {
                grp.id = i + 1;
                grp.name = ResUtil.getString(enums[grp.id - 1].dispName);
            }
            grp.order = grp.id;
            list.add(grp);
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * Fills in the name of each given group whose id matches a built-in group, stopping at the
     * first match. Groups with no matching id keep their current name.
     */
    public static final void appendGroupName(List<PasswordGroup> logins) {
        for (PasswordGroup login : logins) {
            for (PasswordGroup legacyGrp : allGroupList) {
                if (Objects.equals(login.id, legacyGrp.id)) {
                    login.name = legacyGrp.name;
                    break;
                }
            }
        }
    }

    private static final List<PasswordGroup> allGroupList = genAllGroupList();

    /**
     * 根据组的id获取icon
     */
    @Deprecated
    public static final int getGroupIcon(int groupId) {
        int icon;
        // Valid ids are 1-8 (index id - 1) or OTHER_ID. For example, 3 -> values()[2] -> LIFE's
        // drawable, and any id above OTHER_ID yields -1.
        if (groupId > OTHER_ID) {
            icon = -1;
        } else if (groupId == OTHER_ID) {
            icon = LegacyGroupRes.OTHERS.drawableRes;
        } else {
            icon = LegacyGroupRes.values()[groupId - 1].drawableRes;
        }
        return icon;
    }

    public static PasswordGroup getGroupById(int groupId) {
        // Follows the same id rules as getGroupIcon, but an id above OTHER_ID throws instead.
        // Callers must pass 1-8 or OTHER_ID, because 0 or 9-9999 index outside the nine-entry
        // list.
        if (groupId > OTHER_ID)
            throw new ShouldNotRunHereException("invalid legacy groupid:" + groupId);
        if (groupId == OTHER_ID)
            return allGroupList.get(allGroupList.size() - 1);
        return allGroupList.get(groupId - 1);
    }

    /**
     * Returns the shared unmodifiable list itself, so callers cannot add to or remove from it.
     */
    public static List<PasswordGroup> getAllGroupList() {
        return allGroupList;
    }
}
