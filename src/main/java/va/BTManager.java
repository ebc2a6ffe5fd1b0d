package va;

/**
 * The Bluetooth screen a permission request was made from; ListenerAdapter's permission function
 * broadcasts the change through its activity.
 */
public final class BTManager {
    public final Object activity;

    public BTManager(Object activity) {
        this.activity = activity;
    }
}
