/*
 * Signals that accounts already exist on the new device, with code 3001.
 */
package app.exception;

import me.jzn.core.beans.Acc;

import java.util.ArrayList;

public final class DeviceUserExistsException extends AppException {

    public DeviceUserExistsException(String msg) {
        super(3001, msg);
    }

    public DeviceUserExistsException(ArrayList<Acc> obsoleteAccounts) {
        super(3001, buildMessage(obsoleteAccounts));
    }

    /**
     * Appends the accounts' values in list form to the prefix, e.g. two accounts "a" and "b" give
     * the prefix followed by "[a, b]". An empty list gives "[]".
     */
    private static String buildMessage(ArrayList<Acc> obsoleteAccounts) {
        StringBuilder message = new StringBuilder();
        message.append("新设备用户已存在:");
        ArrayList<String> names = new ArrayList<>(obsoleteAccounts.size());
        for (Acc obsolete : obsoleteAccounts) {
            names.add(obsolete.value);
        }
        message.append(names);
        return message.toString();
    }
}
