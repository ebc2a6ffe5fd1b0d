/*
 * A Function1 that returns a boxed Boolean, true only when its argument is null.
 */
package sequences;

import kotlin.jvm.functions.Function1;

public final class IsNullPredicate implements Function1 {
    /**
     * @noinspection ConstantValue
     */
    @Override
    public final Object invoke(Object it) {
        return it == null;
    }
}
