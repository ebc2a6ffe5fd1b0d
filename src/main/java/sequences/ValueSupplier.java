/*
 * A Function0 that returns the same stored value on every call; GeneratedIterator reads its value
 * field directly as the seed.
 */
package sequences;

import kotlin.jvm.functions.Function0;

// 只有一个方法的函数（ <lambda>）
public final class ValueSupplier implements Function0 {
    public final Object value;

    public ValueSupplier(Object value) {
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return this.value;
    }
}
