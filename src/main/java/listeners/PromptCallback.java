package listeners;

/** Gets the text that the user typed into a prompt dialog, when they confirm it. */
public interface PromptCallback {
    void onInput(String input);
}
