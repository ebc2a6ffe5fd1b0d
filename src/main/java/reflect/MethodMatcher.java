/*
 * A MemberVisitor that records a method by name: each visited Method whose name equals methodName
 * and which Types.isValidCandidate accepts is stored in result. As each hit overwrites the last,
 * the final match visited is what the caller reads.
 */
package reflect;

import visitor.MemberVisitor;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

public final class MethodMatcher implements MemberVisitor {
    public final String methodName;
    public final AtomicReference result;
    public final Method method;
    public final int kind;

    public MethodMatcher(String methodName, AtomicReference result, Method method, int what) {
        this.kind = what;
        this.methodName = methodName;
        this.result = result;
        this.method = method;
    }

    @Override
    public final void visit(AccessibleObject object) {
        // Both branches apply the same test, so kind does not change the outcome.
        switch (kind) {
            case 0:
                if (((Method) object).getName().equals(methodName) &&
                        Types.isValidCandidate((Method) object)) {
                    result.set(object);
                }
                break;
            default:
                if (((Method) object).getName().equals(methodName) &&
                        Types.isValidCandidate((Method) object)) {
                    result.set(object);
                }
                break;
        }
    }
}
