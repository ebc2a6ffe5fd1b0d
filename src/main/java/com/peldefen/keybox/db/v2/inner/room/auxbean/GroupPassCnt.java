/*
 * Immutable pair of a group id and a count; the constructor is the only way to set either value.
 */
package com.peldefen.keybox.db.v2.inner.room.auxbean;

@SuppressWarnings("all")
public class GroupPassCnt {
    private Integer groupId;
    private Integer cnt;

    public GroupPassCnt(Integer groupId, Integer cnt) {
        this.groupId = groupId;
        this.cnt = cnt;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public Integer getCnt() {
        return cnt;
    }
}
