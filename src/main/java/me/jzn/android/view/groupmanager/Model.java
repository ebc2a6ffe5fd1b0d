/*
 * Holds one group: a fixed index, plus a name and order that only code in this package can change.
 */
package me.jzn.android.view.groupmanager;

public class Model {
    private final int idx;
    private String name;
    private int order;

    public Model(int idx, String name, int order) {
        this.idx = idx;
        this.name = name;
        this.order = order;
    }

    public int getIdx() { return idx;}

    void setName(String name) { this.name=name;}

    public String getName() { return name;}

    void setOrder(int order) { this.order=order;}

    public int getOrder() { return order;}
}
