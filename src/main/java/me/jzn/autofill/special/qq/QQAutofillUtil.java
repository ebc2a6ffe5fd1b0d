/*
 * Holds one method, getQqThirdLoginPage, which returns null.
 */
package me.jzn.autofill.special.qq;

import me.jzn.autofill.inner.beans.StdClientInfo;

public class QQAutofillUtil {

    public StdClientInfo getQqThirdLoginPage() {
        return null;
    }

}
