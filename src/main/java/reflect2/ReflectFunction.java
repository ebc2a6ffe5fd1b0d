/*
 * A Callable2 that is also a Kotlin Function, adding external, infix, inline, operator and suspend
 * flags.
 */
package reflect2;

import kotlin.Function;

public interface ReflectFunction extends Callable2, Function {

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
