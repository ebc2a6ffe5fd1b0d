/*
 * Lets the user pick a credential by hand. After the same runtime guard setup as the
 * authentication activity, it loads the configured vault's credential entries through a guarded
 * native call and shows them in a list with a search box. allEntries holds the full load and
 * filteredEntries the current subset, which filterEntries rebuilds before notifying the adapter.
 * An empty vault name ends the activity at once with RESULT_NONE.
 */
package com.peldefen.keybox.autofill;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import guard.AuthFlow;

import listutil.ListHelper;

import windowutil.WindowHelper;

import textutil.TextFunctions;

import java.util.ArrayList;
import java.util.Locale;

import watcher.SearchWatcher;

import security.AuthGlobals;
import security.AuthState;
import security.FlowStep;
import security.ProviderHandler;
import security.TerminateHandler;

import v3.AutofillConfigLoader;
import v3.CredentialEntry;
import v3.EntryAdapter;
import v3.EntryClickListener;

import policy.RetryPolicy;

public final class AutofillManualActivity extends FragmentActivity {

    /**
     * Alias of RESULT_CANCELED. AutofillAuthActivity fills only on RESULT_OK, so this result makes
     * it cancel the request.
     */
    public static final int RESULT_NONE = RESULT_CANCELED;

    /**
     * Full entry list loaded in onCreate; filtering only reads it.
     */
    public final ArrayList<CredentialEntry> allEntries = new ArrayList<>();
    public final ArrayList<CredentialEntry> filteredEntries = new ArrayList<>();
    public EntryAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthState state = AuthGlobals.state;
        Context applicationContext = getApplicationContext();
        TerminateHandler terminator;
        AuthFlow flow = new AuthFlow(new ProviderHandler(applicationContext, 0), new RetryPolicy(2),
                new ProviderHandler(applicationContext, 1), terminator = new TerminateHandler());
        state.flow = flow;
        if (flow.evaluate() == FlowStep.TERMINATE) {
            // terminate() does not return
            terminator.terminate();
            throw null;
        }
        WindowHelper.setup(this);

        String vaultName = AutofillConfigLoader.load(this).userId;
        if (vaultName == null || vaultName.isEmpty()) {
            setResult(RESULT_NONE);
            finish();
            return;
        }

        adapter = new EntryAdapter(this, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * root.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, 0);

        EditText searchBox = new EditText(this);
        searchBox.setHint("搜索条目（名称/账号）");
        searchBox.addTextChangedListener(new SearchWatcher(this, 1));

        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new EntryClickListener(this, 0));

        root.addView(searchBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // Runtime guard: 0 allows the native call, 1 reports and skips it, 2 terminates.
        String entriesJson = null;
        AuthFlow current = state.flow;
        if (current != null) {
            int ordinal = current.evaluate().ordinal();
            String listed;
            if (ordinal == 0) {
                listed = AutofillNative.INSTANCE.nativeListCredentials(vaultName);
            } else if (ordinal == 1) {
                ((ProviderHandler) current.provider).handle();
                listed = null;
            } else if (ordinal == 2) {
                ((TerminateHandler) current.terminator).terminate();
                throw null;
            } else {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            if (listed != null) {
                entriesJson = listed;
            }
        }

        allEntries.addAll(ListHelper.parseEntries(entriesJson));
        // An empty query copies every entry into the visible list, so the first screen shows all
        // loaded credentials.
        filterEntries("");
    }

    /**
     * Trims the query and lower-cases it with Locale.ROOT so matching does not depend on the
     * device language, then keeps entries whose name or username contains it. For example, the
     * query "  Mail " becomes "mail" and keeps both an entry named "Work Mail" and one with
     * username "mailer".
     */
    public final void filterEntries(String query) {
        String kw = TextFunctions.trim(query).toString().toLowerCase(Locale.ROOT);
        filteredEntries.clear();
        if (kw.isEmpty()) {
            filteredEntries.addAll(allEntries);
        } else {
            for (CredentialEntry e : allEntries) {
                if (e.name.toLowerCase(Locale.ROOT).contains(kw)
                        || e.username.toLowerCase(Locale.ROOT).contains(kw)) {
                    filteredEntries.add(e);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

}
