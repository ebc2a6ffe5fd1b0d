/*
 * Holds what was read from a client screen to be filled: page and form names, the source, the
 * nodes recognised with standard hints and the node that has focus.
 */
package me.jzn.autofill.inner.beans;

import java.util.List;

public class StdClientInfo {
    public String pageName;

    public String formName;
    public AutofillFromWrap from;

    public List<StdNode> nodes;
    public StdNode focusedNode;
}
