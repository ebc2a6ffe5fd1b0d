/*
 * Renames the current account and moves its settings to the new name. It rejects a name already in
 * a local store, renames the store, then opens and registers the per-account preferences under the
 * new name. Finally it repoints the global ACC value and the matching ACC_HIST entry. Nothing is
 * rolled back, so a failure midway leaves the earlier steps in place.
 */
package com.peldefen.keybox.activities;

import android.content.Context;
import android.content.SharedPreferences;

import c2.DuplicateAccountException;

import c3.FormViewUtils;

import c5.Account;

import e5.WrappedException;

import f5.TextEmptyChecks;

import h5.AppConfig;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import l5.DataException;

import m1.AccountStore;

import m2.ServiceLocator;

import q5.LogUtil;

import r2.PrefsNames;

import s2.AccountContext;

import u2.SettingsStore;

import w1.LocalAccountStore;

import x4.KeyStore;
import x4.LegacyPrefs;

import z3.ActionRunner;

public final class RenameAccountTask implements ActionRunner
{
    public final String newName;

    public RenameAccountTask(String newName) {
        this.newName = newName;
    }

    @Override
    public final void run() throws DuplicateAccountException, DataException {
        AccountContext accountContext = (AccountContext) ServiceLocator.accountProvider.get();
        AccountStore store = accountContext.store;
        // The duplicate check applies only to LocalAccountStore; other store types go straight to
        // rename.
        if (store instanceof LocalAccountStore && LocalAccountStore.exists(newName)) {
            throw new DuplicateAccountException("用户已存在:" + newName);
        }
        store.rename(newName);

        Account oldAccount = accountContext.getCurrentAccount();
        Account newAccount = new Account(newName);
        LegacyPrefs accountPrefs = accountContext.settings.prefs;
        String prefsName = PrefsNames.nameOf(newAccount);
        Context context = FormViewUtils.appContext;
        SharedPreferences preferences;
        try {
            // A failure to create or open the keyed preferences is rethrown unchecked as
            // WrappedException.
            preferences = KeyStore.open(context, prefsName);
        }
        catch (KeyStore.CreateException | KeyStore.AccessException e) {
            throw new WrappedException(e);
        }
        accountPrefs.register(prefsName, preferences);

        LegacyPrefs globalPrefs = SettingsStore.globalPrefs();
        globalPrefs.putString("ACC", newAccount.toKey());

        // point the history entry of the old account at the new one
        Set<String> history = globalPrefs.getStringSet("ACC_HIST", new HashSet<>());
        Iterator<String> iterator = history.iterator();
        while (iterator.hasNext()) {
            String entry = iterator.next();
            // An entry matches when it ends with a colon and the old key; for example x:OLD
            // becomes x:NEW.
            if (!entry.endsWith(":" + oldAccount.toKey())) {
                continue;
            }
            String renamed = entry.replace(":" + oldAccount.toKey(), ":" + newAccount.toKey());
            // The old entry is removed through the iterator, and the loop breaks right after
            // history.add, because adding to the set while iterating would break the iterator.
            // Only the first matching entry is renamed.
            iterator.remove();
            history.add(renamed);
            globalPrefs.putStringSet("ACC_HIST", history);
            break;
        }

        if (AppConfig.DEBUG) {
            LogUtil.debug("after rename: pref accHist is:");
            SettingsStore.logAccountHistory();
        }
        TextEmptyChecks.check(store);
    }
}
