/*
 * Holds one shared constant, created once at class load with argument 0.
 */
package cb;

public abstract class c {

	public static final b_2 a = new b_2(0);

}
