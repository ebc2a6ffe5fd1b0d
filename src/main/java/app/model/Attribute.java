/*
 * Plain serializable record of label, value, hint and remark strings.
 */
package app.model;

import java.io.Serializable;

public class Attribute implements Serializable {
    public String label; //标签
    public String value;
    public String hint; //提示
    public String remark;
}
