/*
 * Marker type joining Kotlin's KClassifier and KAnnotatedElement; it adds no members.
 */
package reflect2;

public interface Member extends kotlin.reflect.KClassifier, kotlin.reflect.KAnnotatedElement {
}
