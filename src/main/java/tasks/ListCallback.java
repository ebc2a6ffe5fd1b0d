/*
 * Fills the version list screen once its entries have loaded: the list replaces the adapter's
 * items and the whole list is redrawn.
 */
package tasks;

import com.peldefen.keybox.subact.VerDetailListActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

import version.VersionEntry;

/**
 * Puts the loaded version entries into the list screen's adapter.
 */
public final class ListCallback implements Consumer<List<VersionEntry>> {
    public final VerDetailListActivity activity;

    public ListCallback(VerDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<VersionEntry> versions) {
        // The list is stored as given, not copied.
        activity.adapter.items = versions;
        activity.adapter.notifyDataSetChanged();
    }
}
