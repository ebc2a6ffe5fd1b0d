/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.peldefen.keybox.lib.ac;

public class AccessControlUtil {

}
