/*
 * Caches a child row's views and the TreeNode currently bound to it, and gives the row an
 * ActionClickListener in mode 5. highlight turns chosen character positions of a string red for
 * display.
 */
package app.tree;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.actions.ActionClickListener;

import app.util.AppUtils;

import app.util2.RawResourceUtils;

import com.peldefen.keybox.R;

public final class TreeChildViewHolder{
    public final ImageView iconView;
    public final TextView descriptionView;
    public final TextView nameView;
    public final TextView tipsView;

    public final TreeAdapter adapter;
    /**
     * Overwritten by TreeAdapter each time the row is bound, so it follows the row's current node.
     */
    public TreeNode item;

    public TreeChildViewHolder(TreeAdapter a, View view) {
        adapter=a;
        iconView=(ImageView)view.findViewById(R.id.id_tree_child_icon);
        nameView=(TextView)view.findViewById(R.id.id_tree_child_name);
        tipsView=(TextView)view.findViewById(R.id.id_tree_child_tips);
        descriptionView=(TextView)view.findViewById(R.id.id_tree_child_description);
        view.setOnClickListener(new ActionClickListener(5,this));
    }

    /**
     * Adds one light_red span per entry in positions; for example, {0,2} on "abc" colours 'a' and
     * 'c'. Null positions returns the plain string. Each position must lie in 0..length-1, or
     * setSpan throws IndexOutOfBoundsException.
     */
    public static CharSequence highlight(String keyword, int[] positions) {
        if(positions==null)return keyword;
        SpannableString ss=new SpannableString(keyword);
        Resources resources=RawResourceUtils.resources;
        int color=ContextCompat.getColor(AppUtils.appContext,R.color.light_red);
        for(int i:positions){
            ss.setSpan(new ForegroundColorSpan(color),i,i+1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
