/*
 * Backs an ExpandableListView with a two-level list of GroupModel rows, each holding an array of
 * ChildModel entries that carry a caller-defined tag. Group and child rows are inflated once and
 * reused through holder objects stored as view tags. Each holder's refresh copies the current
 * model into its views and paints search-matched characters red. Expanding a group collapses every
 * other expanded group in the same tree. Tapping a child row passes that row's model to the
 * OnTreeChildCllickedListener. refreshData replaces the whole list and redraws it.
 */
package com.peldefen.keybox.subact.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldefen.keybox.lib.DevFlagConfig;
import com.peldefen.keybox.subact.R;
import com.peldefen.lib.py.inner.pojo.str.AbsStrItem;

import java.util.List;

import me.jzn.alib.drawable.DrawableType;
import me.jzn.alib.utils.ResUtil;
import me.jzn.core.Core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unused")
public class TreeAdapter<T> extends BaseExpandableListAdapter {
    private static final Logger log = LoggerFactory.getLogger(TreeAdapter.class);

    private Context mContext;
    private List<GroupModel<T>> mGroupModels;
    private OnTreeChildCllickedListener mListener;
    private ExpandableListView mTree;

    /**
     * The tree view is kept so expandOnlyOne can query and collapse its groups. l may be null, and
     * then child taps do nothing.
     */
    public TreeAdapter(Context context, ExpandableListView lv, List<GroupModel<T>>
                       datas, OnTreeChildCllickedListener l) {
        mContext = context;
        mGroupModels = datas;
        mTree = lv;
        mListener = l;
    }

    /**
     * The list is replaced as a whole, and notifyDataSetChanged makes the view rebind every
     * visible group and child.
     */
    public void refreshData(List<GroupModel<T>> datas) {
        mGroupModels = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns only the child's display name, not its ChildModel. The view asks only for
        // positions below getChildrenCount, which is 0 when the array is null.
        return mGroupModels.get(groupPosition).children[childPosition].name;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ChildModel<T>[] children = mGroupModels.get(groupPosition).children;
        // A null children array counts as an empty group, so a GroupModel may be built without
        // children.
        if (children == null) {
            return 0;
        } else {
            return children.length;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // A null convertView means a fresh row: the layout is inflated and its holder is stored in
        // the tag. A recycled row reuses that holder, so the findViewById lookups run once per
        // inflated view.
        if (convertView == null) {

            convertView = ResUtil.inflate(mContext, R.layout.tree_child);
            holder = new ChildHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        ChildModel<T> info = mGroupModels.get(groupPosition).children[childPosition];
        // Rebinding on every call is needed because a recycled row may still show a different
        // child.
        holder.refresh(info);

        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupModels.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mGroupModels.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = ResUtil.inflate(mContext, R.layout.tree_group);

            holder = new GroupHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        GroupModel<T> groupModel = mGroupModels.get(groupPosition);
        // isExpanded is passed through so the indicator matches the group's current state even on
        // recycled rows.
        holder.refresh(groupModel, isExpanded);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps the list's own child-click handling out. Taps are handled instead
        // by the click listener each ChildHolder sets on its row.
        return false;
    }

    /**
     * 展开组时调用此方法,取消其它组的展开状态
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        // Expanding one group closes the others, so at most one group stays open.
        expandOnlyOne(groupPosition);
    }

    /**
     * 打开仅有一个group
     */
    private boolean expandOnlyOne(int groupPosition){
        //定义变量 获取总组数目
        int count = mTree.getExpandableListAdapter().getGroupCount();
        // isOk is the AND of every collapseGroup result, so it is false if any collapse returns
        // false. onGroupExpanded ignores it.
        boolean isOk = true;
        //利用循环去掉其他打开的组
        for (int i = 0; i < count; i++) {
            // Example: with group 0 open, expanding group 2 collapses only group 0, because the
            // loop skips the group just expanded.
            if (i != groupPosition && mTree.isGroupExpanded(i)) {
                boolean ok = mTree.collapseGroup(i);
                isOk &= ok;
            }
        }
        return isOk;
    }

    //--------------------------------------------------------------

    /**
     * 组
     */
    private static class GroupHolder {
        // 组名称
        private TextView nameView;
        // 组中元素的数目
        private TextView numView;
        // 组指示器（就是前面显示的那个展开/关闭箭头
        private ImageView indicatorView;

        public GroupHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.id_tree_group_name);
            numView = (TextView) convertView.findViewById(R.id.id_tree_group_num);
            indicatorView = (ImageView) convertView.findViewById(R.id.id_tree_group_indicator);
        }

        public void refresh(GroupModel groupModel, boolean isExpanded) {
            if (DevFlagConfig.DEV_SHOW_GROUP_ORDER) {
                // With the dev flag set, the label shows name, id and order; for example, "Mail"
                // with id 3 and order 1 shows "Mail(3-1)".
                nameView.setText(String.format("%s(%d-%d)", groupModel.groupName,
                        groupModel.groupId, groupModel.groupOrder));
            } else {
                nameView.setText(groupModel.groupName);
            }
            int len = 0;
            if (groupModel.children != null) {
                len = groupModel.children.length;
            }
            // A null children array shows a count of "0".
            numView.setText(String.valueOf(len));

            // The indicator's level is 0 when collapsed and 5000 when expanded. How a level looks
            // depends on the drawable resource in the layout.
            indicatorView.getDrawable().setLevel(isExpanded ?
                    5000 : 0);
        }
    }

    /**
     * 子项
     */
    private class ChildHolder {
        // 显示icon的视图
        public ImageView iconView;
        // 显示名称的视图
        public TextView nameView;
        // 显示账号的视图
        public TextView descView;
        // 其它信息
        public TextView tipsView;
        /**
         * Updated on every refresh, so the click listener set once in the constructor always
         * reports the model bound at tap time, not the one bound when the holder was created.
         */
        private ChildModel child;

        public ChildHolder(View convertView) {
            iconView = (ImageView) convertView.findViewById(R.id.id_tree_child_icon);
            nameView = (TextView) convertView.findViewById(R.id.id_tree_child_name);
            tipsView = (TextView) convertView.findViewById(R.id.id_tree_child_tips);
            descView = (TextView) convertView.findViewById(R.id.id_tree_child_description);
            // ChildHolder is a non-static inner class, so this listener can read the adapter's
            // current mListener.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onChildClicked(child);
                    }
                }
            });
        }

        public void refresh(ChildModel info) {
            this.child = info;

            // Debug builds fail here, naming the child, instead of failing on the icon call below.
            if(Core.isDebug() && child.icon == null){
                throw new IllegalStateException("child.icon == null:"+child.name);
            }

            child.icon.setImageView(iconView);
            tipsView.setText(info.tips);
            // 是否命中搜索：名称
            if (info.matchType == MatchType.name){
                CharSequence name = colorString(info.name, info.matchPosition);
                nameView.setText(name);
            }else{
                nameView.setText(info.name);
            }
            // 是否命中搜索：账号
            if (info.matchType == MatchType.account){
                CharSequence desc = colorString(info.account, info.matchPosition);
                descView.setText(desc);
            }else{
                descView.setText(info.account);
            }
        }

        /**
         * Each index i in matchPosition colours exactly one character, the range from i to i+1.
         * For example, {0, 2} on "abcd" colours 'a' and 'c'. Every index must be below
         * src.length(), otherwise setSpan throws. A null array returns src unchanged.
         */
        private CharSequence colorString(String src, int[] matchPosition){
            if(matchPosition == null){
                return src;
            }
            SpannableString str = new SpannableString(src);
            int color = ResUtil.getColor(R.color.light_red);
            for (int i : matchPosition) {
                str.setSpan(new ForegroundColorSpan(color), i, i + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return str;
        }
    }

    //------------------------------------------------------
    public static final class GroupModel<T> {
        /**
         * In this adapter, groupId and groupOrder are only shown on the label when the dev flag is
         * on.
         */
        public int groupId;
        public String groupName;
        public int groupOrder;
        public ChildModel<T>[] children;

        public GroupModel(int groupId, int groupOrder, String groupName,
                          ChildModel<T>[] children) {
            this.groupId = groupId;
            this.groupName = groupName;
            this.children = children;
            this.groupOrder = groupOrder;
        }
    }

    public static final class ChildModel<T> {
        public String name;
        public String tips;
        public String account;
        public DrawableType icon;
        /**
         * Caller data that goes back out through onChildClicked with the model; the adapter never
         * reads it.
         */
        public T tag;
        public List<AbsStrItem> nameSplitCache;
        public List<AbsStrItem> accountSplitCache;
        // matchPosition:匹配到的位置,如果没有匹配,matchPosition=null
        /** 匹配的类型 */
        public MatchType matchType;
        /** 匹配到的pinyin字母位置 */
        public int[] matchPosition;

        public ChildModel(String name, String tips, String account,
                DrawableType icon, T tag) {
            this.name = name;
            this.tips = tips;
            this.account = account;
            this.icon = icon;
            this.tag = tag;

            // The null-icon check throws only in debug builds; in other builds a null icon gets
            // past this point.
            if(Core.isDebug() && icon == null){
                throw new IllegalStateException("icon==null");
            }
        }

        /**
         * Set after a search. Passing a null matchPosition keeps the field unhighlighted even when
         * matchType names it.
         */
        public void setMatchInfo(MatchType matchType, int[] matchPosition) {
            this.matchType = matchType;
            this.matchPosition = matchPosition;
        }
    }

    public enum MatchType {name, account}
    public interface OnTreeChildCllickedListener {
        void onChildClicked(ChildModel child);
    }
}
