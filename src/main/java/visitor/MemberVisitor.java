package visitor;

import java.lang.reflect.AccessibleObject;

/** Called once for each field or method of a class that is walked. */
public interface MemberVisitor {
    void visit(AccessibleObject object);
}
