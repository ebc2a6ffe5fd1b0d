/*
 * Synthetic autofill group whose id and order are both Integer.MAX_VALUE, so it sorts last in
 * ascending order.
 */
package com.peldefen.keybox.beans.autofill;

import com.peldefen.keybox.beans.PasswordGroup;

public class AutofillMockGroup extends PasswordGroup {
    public static int AUTOFILL_GROUP_ID = Integer.MAX_VALUE;

    public AutofillMockGroup(){
        super();
        name = "自动填充";
        order = Integer.MAX_VALUE;//永远在最后一个位置
        id = AUTOFILL_GROUP_ID;
    }
}
