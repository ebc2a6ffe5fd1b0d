package state;

/**
 * The type of util.CommonUtils.stateHolder, a slot that no code in this version fills.
 */
public final class StateHolder {
}
