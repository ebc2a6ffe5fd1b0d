/*
 * Builds a fixed, read-only table of nine default password groups when the class loads, and looks
 * them up by legacy numeric id. Eight groups get ids 1 to 8, and the last one, "others", gets
 * 10000. Names come from string resources through the shared app context, so that context must be
 * set before this class is first touched.
 */
package app.keybox.util;

import app.model.GroupInfo;

import com.peldefen.keybox.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class LegacyGroups {

    public static final List GROUPS;

    static {
        int[] legacyGroups = java.util.stream.IntStream.rangeClosed(1, 9).toArray();
        ArrayList vdds = new ArrayList(legacyGroups.length);
        for(int i = 0, n = legacyGroups.length; i < n; i++) {
            GroupInfo dby = new GroupInfo();
            final int resId;
            // Only the first eight positions take a name from their value; the last position is
            // always the "others" group with id 10000.
            if(i < n - 1) {
                dby.groupId = i + 1;
                switch (legacyGroups[i]) {
                    case 1:
                        resId = R.string.grp_default;
                        break;
                    case 2:
                        resId = R.string.grp_work;
                        break;
                    case 3:
                        resId = R.string.grp_life;
                        break;
                    case 4:
                        resId = R.string.grp_social;
                        break;
                    case 5:
                        resId = R.string.grp_buy;
                        break;
                    case 6:
                        resId = R.string.grp_card;
                        break;
                    case 7:
                        resId = R.string.grp_wifi;
                        break;
                    case 8:
                        resId = R.string.grp_email;
                        break;
                    case 9:
                        resId = R.string.grp_others;
                        break;
                    default:
                        throw new NullPointerException();
                }
            } else {
                // 最后一个固定为“其他”分组
                dby.groupId = 10000;
                resId = R.string.grp_others;
            }
            dby.name = app.util.AppUtils.appContext.getString(resId);
            // sortOrder equals the id, so "others" at 10000 sorts after ids 1 to 8.
            dby.sortOrder = dby.groupId;
            vdds.add(dby);
        }
        GROUPS = Collections.unmodifiableList(vdds);
    }

    /**
     * Ids 1 to 8 map to index id-1; for example, id 3 gives index 2, the grp_life group. Both
     * 10000 and 9 return the last entry. Ids 10 to 9999, 0 or negative make get throw
     * IndexOutOfBoundsException, and ids above 10000 go to the unreachable helper.
     */
    public static GroupInfo getGroupByLegacyId(int groupLegacyId) {
        if(groupLegacyId > 10000) {
            com.alibaba.fastjson2.ThrowHelper.throwUnreachable("invalid legacy groupid:" + groupLegacyId);
            return null;
        }
        if(groupLegacyId == 10000)
            return (GroupInfo) GROUPS.get(GROUPS.size() - 1);

        GroupInfo group = (GroupInfo) GROUPS.get(groupLegacyId - 1);
        return group;
    }

}
