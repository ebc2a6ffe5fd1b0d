/*
 * Mutable data for one tree row as TreeAdapter binds it: icon, texts and highlight settings.
 */
package app.tree;

import me.jzn.alib.drawable.DrawableType;
import app.model.PasswordEntry;

import java.util.ArrayList;

public final class TreeNode{ //Node
    public ArrayList children;
    public ArrayList extras;

    public DrawableType icon;
    public String name;
    public String description;
    public String tips;

    public int highlightMode; //0: 不高亮
    //1: 只有name高亮
    //2: 只有description高亮
    public int[] highlightPositions;
    public PasswordEntry extraData;

}
