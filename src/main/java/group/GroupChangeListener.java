package group;

/**
 * The screen a GroupChooseView reports the chosen group to (GroupChooseView hands the choice to
 * the GroupChooseActivity that implements this).
 */
public interface GroupChangeListener {
}
