/*
 * Expandable-list adapter that shows the TreeGroup entries in groups as headers and each group's
 * TreeNode children as rows. A group row shows its title, its child count and an indicator whose
 * drawable level follows expansion. A child row shows icon, name, tips and description, with
 * optional per-character highlighting. Rows are recycled through holders kept as view tags.
 * Expanding a group collapses every other expanded group. context, listView and groups must be set
 * before the list queries the adapter.
 */
package app.tree;

import me.jzn.alib.ALib;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.ErrorReporter;

import app.login.ActionDispatcher;

import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TreeAdapter extends BaseExpandableListAdapter {
    public static final Logger LOG= LoggerFactory.getLogger(TreeAdapter.class);

    public Context context;
    public ExpandableListView listView;
    /**
     * Raw list whose elements must all be TreeGroup, since every accessor casts them.
     */
    public List groups;
    public ActionDispatcher callback;

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they stay stable only while groups and their children arrays
        // keep their order.
        return true;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null children array counts as an empty group.
        TreeNode[] c=((TreeGroup)groups.get(groupPosition)).children;
        return (c==null)?0:c.length;
    }

    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Needs a non-null children array, and returns the node's name rather than the node.
        TreeNode n=((TreeGroup)groups.get(groupPosition)).children[childPosition];
        return n.name;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child clicks go through the listener each TreeChildViewHolder attaches to its row, not
        // through list selection.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder g;
        // A new row is inflated with its holder set as tag. A recycled row reuses that tag, so any
        // convertView passed in must have been made by this method.
        if(convertView == null) {
            Context ctx=context;
            Resources resources=RawResourceUtils.resources;
            convertView=LayoutInflater.from(ctx).inflate(R.layout.tree_group,null);
            g=new GroupViewHolder();
            convertView.setTag(g);
            g.nameView=(TextView)convertView.findViewById(R.id.id_tree_group_name);
            g.countView=(TextView)convertView.findViewById(R.id.id_tree_group_num);
            g.indicatorView=(ImageView)convertView.findViewById(R.id.id_tree_group_indicator);
        } else {
            g=(GroupViewHolder)convertView.getTag();
        }
        TreeGroup group=(TreeGroup)groups.get(groupPosition);
        g.nameView.setText(group.title);
        g.countView.setText(String.valueOf(group.children==null?0:group.children.length));
        // On the 0–10000 drawable level scale, 5000 marks expanded and 0 collapsed; the indicator
        // drawable must change with level for this to show.
        g.indicatorView.getDrawable().setLevel(isExpanded? 5000:0);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TreeChildViewHolder c;
        if (convertView == null) { //新加载
            Context ctx=context;
            Resources resources=RawResourceUtils.resources;
            convertView=LayoutInflater.from(ctx).inflate(R.layout.tree_child,null);
            // The holder attaches the row's click listener, so this happens once per inflated row.
            c=new TreeChildViewHolder(this,convertView);
            convertView.setTag(c);
        } else {//取得缓存
            c=(TreeChildViewHolder) convertView.getTag();
        }

        TreeNode[] cc=((TreeGroup)groups.get(groupPosition)).children;
        TreeNode n=cc[childPosition];

        CharSequence description;
        CharSequence name;

        TextView descriptionView=c.descriptionView;
        TextView nameView=c.nameView;

        // item is set before the debug check, so it matches this position even when binding
        // returns early.
        c.item=n;
        // In debug builds a node without an icon is reported through ErrorReporter, and the row is
        // returned without its texts being set.
        if(ALib.isDebug() && n.icon == null){
            ErrorReporter.report(n.name, "child.icon == null:");
            return convertView;
        }
        description=n.description;
        name=n.name;
        //----set data
        n.icon.setImageView(c.iconView);
        c.tipsView.setText(n.tips);

        // highlightMode 1 colours characters of the name and 2 those of the description; any other
        // value leaves both plain.
        if(n.highlightMode==1){
            name=TreeChildViewHolder.highlight((String)name, n.highlightPositions);
        }

        nameView.setText(name);
        if(n.highlightMode==2){
            description=TreeChildViewHolder.highlight((String)description, n.highlightPositions);
        }
        descriptionView.setText(description);
        return convertView;
    }

    @Override
    public void onGroupExpanded(int expandPosition) {
        ExpandableListView listView=this.listView;
        int size=listView.getExpandableListAdapter().getGroupCount();
        // Visits every group and collapses each expanded one except the new one. For example, with
        // group 1 open, expanding group 3 collapses group 1.
        for(int i=0;i<size;i++){
            if(i!=expandPosition && listView.isGroupExpanded(i)){
                listView.collapseGroup(i);
            }
        }
    }
}
