package events;

import me.jzn.framework.interfaces.BusEvent;

/**
 * The bus event of FrgMy's second onPassChangeEvent subscriber (the avatar view). Nothing in the
 * first commit posts it.
 */
public class PassStateEvent implements BusEvent {
}
