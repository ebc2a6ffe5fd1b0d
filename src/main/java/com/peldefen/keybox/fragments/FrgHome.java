/*
 * Home list of password entries. Tapping an entry opens it in PasswordViewActivity. An empty
 * result set is replaced by a single root group, so the tree always has one folder to show.
 * Password and group change events only set needsRefresh, and the next onStart clears items and
 * reloads with the current search text. A logo-delete event instead reloads at once on the main
 * thread.
 */
package com.peldefen.keybox.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;

import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.android.activities.PasswordViewActivity;
import com.peldefen.keybox.subact.frgs.SearchOrChooseFragment;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;

import app.model.GroupInfo;
import app.model.PasswordEntry;
import app.tree.TreeGroup;

import autofill3.AutofillFiller;

import java.util.ArrayList;
import java.util.List;
import lombok.SneakyThrows;

import com.peldefen.keybox.lib.bus.GroupChangeEvent;
import events.LogoDeleteEvent;
import com.peldefen.keybox.lib.bus.PassChangeEvent;
import me.jzn.core.utils.StrUtil;


/**
 * 首页
 */
public class FrgHome extends SearchOrChooseFragment {
    /**
     * Set by change events, then read and cleared in onStart. Several events before the next start
     * therefore cause only one reload.
     */
    public boolean needsRefresh = false;

    @Override
    public final void onSearchCollapse(PasswordEntry passwordEntry) {
        Activity activity = getActivity();
        Intent intent = new Intent(activity, PasswordViewActivity.class);
        // Autofill entries are passed whole to the viewer, which gets them read-only but
        // cancellable. Other entries are passed only by their pwdId under "password_id".
        if(passwordEntry instanceof AutofillFiller){
            intent.putExtra("password", passwordEntry);
            intent.putExtra("pwd_view_allow_edit", false);
            intent.putExtra("pwd_view_allow_cancel", true);
        }else{
            intent.putExtra("password_id", passwordEntry.pwdId);
        }
        activity.startActivity(intent);
    }

    @SneakyThrows
    @Override
    public final void updateResults(String tp, List ts) {
        // A null list is replaced by a fresh list so that the empty case below can add to it.
        if(ts == null) {
            ts = new ArrayList<>(1);
        }
        if(ts.size() == 0){
            // Group id 1 is looked up in the session's group manager and wrapped as a tree group
            // with that id, its sort order and its name. For example, a search with no hits still
            // passes a one-element list holding that group to super. @SneakyThrows lets a checked
            // exception from getSession escape unchecked.
            GroupInfo rootGroup = AppGlobals.getSession(getActivity()).groupManager.findGroup(1);
            TreeGroup rootTreeGroup = new TreeGroup(1
                    , rootGroup.sortOrder, rootGroup.name, null);
            ts.add(rootTreeGroup);//添加默认目录
        }
        super.updateResults(tp, ts);
    }

    @Subscribe
    @Keep
    public void onBusEvent(PassChangeEvent e) {
        needsRefresh = true;
    }


    @Subscribe(threadType = NYThread.MAIN)
    @Keep
    public void onLogoDeleteEvent(LogoDeleteEvent e) {
        items = null;//重新加载
        // The current query is trimmed and reused, or null when there is no search view, so the
        // reload keeps the active filter.
        String query = searchView == null? null : StrUtil.trim(searchView.getQuery().toString());
        loadItems(query);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if(needsRefresh){
            // The flag is cleared before reloading, so a later start with no new events does not
            // reload again.
            needsRefresh = false;
            items = null;//重新加载
            String query = searchView == null? null : StrUtil.trim(searchView.getQuery().toString());
            loadItems(query);
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This screen adds no options menu.
        setHasOptionsMenu(false);
    }


    @Subscribe
    @Keep
    public void onBusEvent(GroupChangeEvent e) {
        needsRefresh = true;
    }
}
