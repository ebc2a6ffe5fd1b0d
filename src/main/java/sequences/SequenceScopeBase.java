/*
 * An empty abstract layer between BaseUtils and SequencesKt that adds no members.
 */
package sequences;

import app.util2.BaseUtils;

public abstract class SequenceScopeBase extends BaseUtils {
}
