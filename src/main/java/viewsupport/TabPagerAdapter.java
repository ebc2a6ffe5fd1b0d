package viewsupport;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The ViewPager2 adapter of TabVp2: one page per tab of host; without a host there is no page.
 * Pages are not recycled between tabs, since each tab's view is of its own kind.
 */
public final class TabPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public TabViewProvider host;

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewPager2 needs match_parent pages
        android.view.View page = host.createView(viewType, parent);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return host == null ? 0 : host.getCount();
    }
}
