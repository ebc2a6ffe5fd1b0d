package pager;

/**
 * A view that knows how many pages (tabs) it shows.
 */
public interface PageCountable {
    int getCount();
}
