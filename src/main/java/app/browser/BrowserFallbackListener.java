package app.browser;

/** Called when the user taps a link of a tag that ClickTagHandler turned clickable. */
public interface BrowserFallbackListener {
    void onFallback();
}
