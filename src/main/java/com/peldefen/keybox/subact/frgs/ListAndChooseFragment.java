/*
 * Shows stored password entries as an expandable group tree and narrows it as the user types into
 * a search view. filterPwds does its work in a callable handed to AsyncTasks.runAsync. On the
 * first call, the callable reads all groups from the password store and caches them as adapter
 * items in groups. Every call then either clears the match markers or builds a new list holding
 * only the matching children, grouped in cached order. A consumer run with AsyncTasks.mainThread
 * installs the result in the adapter. onCreateView creates the adapter and starts the initial
 * unfiltered load, and each query change starts another filter.
 */
package com.peldefen.keybox.subact.frgs;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import b3.GroupIcons;
import b3.LogoIcons;

import com.peldefen.keybox.R;
import com.peldefen.keybox.emptylistener.EmptySearchViewListener;
import com.peldefen.keybox.lib.base.CommFragment;

import d3.SearchPattern;

import f1.AppData;

import h3.TextSplitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import l1.GroupEntry;
import l1.Password;

import l5.DataException;

import m1.PwdStore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import q1.LocalPwdStore;

import z2.PwdTreeAdapter;

import z3.ValueConsumer;

import q5.AsyncTasks;

import f5.TextEmptyChecks;

import x5.DensityUtils;

public class ListAndChooseFragment extends CommFragment {
    public static final Logger LOG = LoggerFactory.getLogger(ListAndChooseFragment.class);
    public ExpandableListView pwdTree;
    public List<PwdTreeAdapter.GroupItem> groups;
    public PwdTreeAdapter adapter;
    public PwdChooseListener listener;
    /**
     * Holds -1 when no group is tracked. The collapse listener resets it only when that same group
     * collapses.
     */
    public int expandedGroup = -1;  //当前唯一展开的列表组
    public SearchView searchView;
    /**
     * Read only while the cache is first built, so changing it after the first filterPwds has no
     * effect on the shown list. When true, entries with a null account are dropped as well as the
     * excludePid entry.
     */
    public boolean hideExcluded = false;  //indicate if hide excluded items in list
    /**
     * Compared with each entry's pid only when hideExcluded is true.
     */
    public int excludePid = -1;  //在列表中要排除的密码id，-1代表不排除

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu from getMenuIds must provide a menu_search item whose action view is a
        // SearchView; otherwise the cast or the calls below fail.
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) searchItem.getActionView();//实例化SearchView
        // The search field is forced to full width and 40 dp tall, with 16 sp text.
        int height = DensityUtils.dip2px(40);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        searchView.setLayoutParams(params);
        SearchView.SearchAutoComplete searchTextView = searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        // One listener object receives query text changes, search clicks and closes; of these, its
        // override below acts on text changes.
        searchView.setOnQueryTextListener(queryListener);
        searchView.setOnSearchClickListener(queryListener);
        searchView.setOnCloseListener(queryListener);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The inflated layout must contain tree_pwds. The adapter starts with an empty group list
        // until the first load completes.
        pwdTree = root.findViewById(R.id.tree_pwds);
        adapter = new PwdTreeAdapter(getContext(), pwdTree, Collections.<PwdTreeAdapter.GroupItem>emptyList(),
                new PwdTreeAdapter.ItemListener() {
                });
        pwdTree.setAdapter(adapter);

        // These two listeners keep expandedGroup pointing at the group most recently expanded.
        pwdTree.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                if (expandedGroup == groupPosition) {
                    expandedGroup = -1;
                }
            }
        });
        pwdTree.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                expandedGroup = groupPosition;
            }
        });
        // A null keyword loads the store on this first call and shows every entry with its match
        // markers cleared.
        filterPwds(null);
        return root;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.frg_list_and_choose;
    }

    @Override
    public final int[] getMenuIds() {
        return new int[]{R.menu.menu_search};
    }

    @MainThread
    public final void filterPwds(final String keyword) {
        AsyncTasks.runAsync(this, new Callable<List<PwdTreeAdapter.GroupItem>>() {
            @Override
            public List<PwdTreeAdapter.GroupItem> call() throws DataException {
                // groups acts as a load-once cache: later calls, including every search, reuse
                // these items and their cached tokens instead of reading the store again.
                if (groups == null) { //first to load datas
                    PwdStore proxy = AppData.getPwdStore();
                    List<GroupEntry> groupEntries = proxy.listGroups();
                    // GroupIcons.adjust is applied to the group entries only when the store is a
                    // LocalPwdStore.
                    if (proxy instanceof LocalPwdStore) {
                        GroupIcons.adjust(groupEntries);
                    }
                    List<PwdTreeAdapter.GroupItem> dgroups = new ArrayList<>();
                    for (GroupEntry g : groupEntries) {
                        final ArrayList<Password> entries = g.pwds;
                        // A group whose pwds is null or empty still produces a GroupItem, with an
                        // empty children array.
                        ArrayList<PwdTreeAdapter.ChildItem> children = new ArrayList<>(entries == null ? 0 : entries.size());
                        if (entries != null && entries.size() > 0) {
                            for (Password pwd : entries) {
                                // Exclusion happens at load time only; with excludePid 7, the
                                // entry whose pid is 7 never enters the cache.
                                if (hideExcluded && (pwd.account == null || pwd.pid.intValue() == excludePid)) {
                                    continue;
                                }
                                // The entry's own logo wins. Otherwise the group id picks a group
                                // icon: id 3 gives GroupIcons.iconIds[2], id 10000 gives
                                // iconIds[8], and ids above 10000 keep ic_grp_default. Only a
                                // positive icon id replaces the default.
                                int icon = R.drawable.ic_grp_default;
                                if (pwd.logo != null) {
                                    icon = LogoIcons.iconIds[pwd.logo.ordinal()];
                                } else {
                                    int gid = g.id;
                                    int logoIcon;
                                    if (gid > 10000) {
                                        logoIcon = -1;
                                    } else if (gid == 10000) {
                                        logoIcon = GroupIcons.iconIds[8];
                                    } else {
                                        logoIcon = GroupIcons.iconIds[gid - 1];
                                    }
                                    if (logoIcon > 0) {
                                        icon = logoIcon;
                                    }
                                }
                                PwdTreeAdapter.ChildItem child = new PwdTreeAdapter.ChildItem(pwd.name, pwd.account, icon, pwd);
                                children.add(child);
                            }
                        }
                        PwdTreeAdapter.ChildItem[] cposArray = children.toArray(new PwdTreeAdapter.ChildItem[children.size()]);
                        PwdTreeAdapter.GroupItem dg = new PwdTreeAdapter.GroupItem(g.id.intValue(), g.order.intValue(), g.name, cposArray);
                        dgroups.add(dg);
                    }
                    groups = dgroups;
                }
                // filtered starts as the cached list itself, so an empty keyword returns the cache
                // unchanged apart from the cleared markers.
                List<PwdTreeAdapter.GroupItem> filtered = groups;
                String text = keyword;
                if (TextEmptyChecks.isEmpty(text)) {   //search all
                    for (PwdTreeAdapter.GroupItem dg : groups) {
                        for (PwdTreeAdapter.ChildItem pwd : dg.children) {
                            pwd.matchType = 0;
                            pwd.matchRange = null;
                        }
                    }
                } else {
                    // All whitespace is stripped before matching, so "ab c" searches for "abc".
                    text = text.replaceAll("\\s", "");
                    SearchPattern matcher = new SearchPattern(text);
                    // Keys are group ids in order of first hit, which follows the cached group
                    // order. Groups without a hit never get a key.
                    Map<Integer, List<PwdTreeAdapter.ChildItem>> kvs = new LinkedHashMap<Integer, List<PwdTreeAdapter.ChildItem>>(); //这里要保持顺序
                    for (PwdTreeAdapter.GroupItem dg : filtered) {
                        if (dg.children != null && dg.children.length > 0) {
                            for (PwdTreeAdapter.ChildItem pwd : dg.children) {
                                // The do/while(true) runs once and serves as a block, so the break
                                // after a name hit skips the account check.
                                do {
                                    if (pwd.name != null) {
                                        // Each field is tried in three steps: matchText on the
                                        // whole string, then matchTokens, then matchTokensLoose on
                                        // its split tokens. The token steps are skipped when the
                                        // pattern is literalOnly or exactOnly.
                                        pwd.matchRange = AppData.matchText(matcher, pwd.name);
                                        if (pwd.matchRange == null && !matcher.literalOnly && !matcher.exactOnly) {
                                            // Tokens are split once per child and kept on it, so
                                            // repeated searches reuse them.
                                            if (pwd.nameTokens == null) {
                                                pwd.nameTokens = (ArrayList) TextSplitter.split(pwd.name);
                                            }
                                            pwd.matchRange = AppData.matchTokens(matcher, pwd.nameTokens);
                                            if (pwd.matchRange == null) {
                                                pwd.matchRange = AppData.matchTokensLoose(matcher, pwd.nameTokens);
                                            }
                                        }
                                        if (pwd.matchRange != null) {
                                            // matchType 1 marks a name hit, 2 an account hit and 0
                                            // no hit, and matchRange is null whenever matchType is
                                            // 0.
                                            pwd.matchType = 1;
                                            break;
                                        }
                                    }
                                    if (pwd.account != null) {
                                        pwd.matchRange = AppData.matchText(matcher, pwd.account);
                                        if (pwd.matchRange == null && !matcher.literalOnly && !matcher.exactOnly) {
                                            if (pwd.accountTokens == null) {
                                                pwd.accountTokens = (ArrayList) TextSplitter.split(pwd.account);
                                            }
                                            pwd.matchRange = AppData.matchTokens(matcher, pwd.accountTokens);
                                            if (pwd.matchRange == null) {
                                                pwd.matchRange = AppData.matchTokensLoose(matcher, pwd.accountTokens);
                                            }
                                        }
                                        if (pwd.matchRange != null) {
                                            pwd.matchType = 2;
                                        } else {
                                            pwd.matchType = 0;
                                        }
                                    } else {
                                        pwd.matchType = 0;
                                        pwd.matchRange = null;
                                    }
                                    break;
                                } while (true);
                                // Only hits are collected. Their ChildItem objects are shared with
                                // the cache, so the markers set above stay on the cached items.
                                if (pwd.matchType != 0) {
                                    List<PwdTreeAdapter.ChildItem> pwds = kvs.get(dg.groupId);
                                    if (pwds == null) {
                                        pwds = new ArrayList<PwdTreeAdapter.ChildItem>();
                                        kvs.put(dg.groupId, pwds);
                                    }
                                    pwds.add(pwd);
                                }
                            }
                        }
                    }
                    //copy elements into new list
                    filtered = new ArrayList<PwdTreeAdapter.GroupItem>(kvs.size());
                    for (Map.Entry<Integer, List<PwdTreeAdapter.ChildItem>> kv : kvs.entrySet()) {
                        int gid = kv.getKey();
                        List<PwdTreeAdapter.ChildItem> pwds = kv.getValue();
                        PwdTreeAdapter.ChildItem[] cposArray = pwds.toArray(new PwdTreeAdapter.ChildItem[pwds.size()]);
                        // Group order and name come from the group store rather than from the
                        // cached GroupItem, which costs one store lookup per matching group.
                        GroupEntry g = AppData.getGroupStore().getGroup(gid);
                        PwdTreeAdapter.GroupItem dg = new PwdTreeAdapter.GroupItem(gid, g.order.intValue(), g.name, cposArray);
                        filtered.add(dg);
                    }
                }
                return filtered;
            }
        }).then(new ValueConsumer<List<PwdTreeAdapter.GroupItem>>() {
            @Override
            public void accept(List<PwdTreeAdapter.GroupItem> groups) throws DataException {
                if (groups == null) {
                    groups = new ArrayList<PwdTreeAdapter.GroupItem>(1);
                }
                // With no groups or no matches, a single placeholder built from group 1 with null
                // children is shown, so the adapter is never given an empty list.
                if (groups.size() == 0) {
                    groups = new ArrayList<PwdTreeAdapter.GroupItem>(1);
                    GroupEntry g = AppData.getGroupStore().getGroup(1);
                    PwdTreeAdapter.GroupItem dg = new PwdTreeAdapter.GroupItem(1, g.order.intValue(), g.name, null);
                    groups.add(dg);
                }
                // The adapter's list is replaced and then notifyDataSetChanged is called, both
                // from the consumer run with AsyncTasks.mainThread.
                adapter.groups = groups;
                adapter.notifyDataSetChanged();
            }
        }, AsyncTasks.mainThread);
    }

    /**
     * Every text change starts a new asynchronous filter. Returning false leaves the SearchView's
     * default handling in place.
     */
    public EmptySearchViewListener queryListener = new EmptySearchViewListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            filterPwds(newText);
            return false;
        }
    };

    /**
     * Callback that a host stores in listener to receive the chosen entry; ChoosePwdActivity's
     * implementation returns that entry as the activity result.
     */
    public interface PwdChooseListener {
        void onChoose(Password password);
    }
}
