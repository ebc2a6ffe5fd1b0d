/*
 * Serializable group record: id, name, sort order and an untyped list.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class GroupInfo implements Serializable {
    public Integer groupId;
    public String name;
    public Integer sortOrder;
    public List items;
}
