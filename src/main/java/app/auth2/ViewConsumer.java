package app.auth2;

import io.reactivex.functions.Consumer;

/**
 * The name FrgMy uses for ActionDispatcher's view consumers: kind 1 shows the password count
 * (TaskRunner 14's result) in the avatar view. The work stays in ActionDispatcher.
 */
public final class ViewConsumer implements Consumer<Object> {
    public final ActionDispatcher dispatcher;

    public ViewConsumer(int kind, Object view) {
        this.dispatcher = new ActionDispatcher(kind, view);
    }

    @Override
    public void accept(Object value) throws Exception {
        dispatcher.accept(value);
    }
}
