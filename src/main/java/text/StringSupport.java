package text;

/** Link in the chain of string helper holders, below StringFuncsKt; adds no members. */
public abstract class StringSupport extends StringHelpers {
}
