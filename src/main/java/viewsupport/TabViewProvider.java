package viewsupport;

import android.view.View;
import android.view.ViewGroup;

/**
 * The host of a TabVp2: gives the number of tabs, the title of each and creates the page view of
 * each (the pager asks for a page whenever it shows it).
 */
public interface TabViewProvider {
    String getTitle(int idx);

    int getCount();

    View createView(int idx, ViewGroup parent);
}
