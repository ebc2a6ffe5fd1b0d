package app.auth;

public final class ConstructorEntry {
	public final androidx.appcompat.app.a_2 keyFactory;
	public final Class holdedClass;

	public ConstructorEntry(Class holdedClass, androidx.appcompat.app.a_2 keyFactory) {
		this.keyFactory = keyFactory;
		this.holdedClass = holdedClass;
	}
}
