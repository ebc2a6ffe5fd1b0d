package app.exception;

import account.AccountInfo;

import java.util.ArrayList;

public final class DeviceUserExistsException extends AppException {

    public DeviceUserExistsException(String msg) {
        super(3001, msg);
    }

    public DeviceUserExistsException(ArrayList<AccountInfo> obsoleteAccounts) {
        super(3001, buildMessage(obsoleteAccounts));
    }

    /**
     * Prefix plus the names in ArrayList's bracketed form, e.g. [a, b]. An empty list gives [] and
     * a null list throws.
     */
    private static String buildMessage(ArrayList<AccountInfo> obsoleteAccounts) {
        StringBuilder message = new StringBuilder();
        message.append("新设备用户已存在:");
        ArrayList<String> names = new ArrayList<>(obsoleteAccounts.size());
        for (AccountInfo obsolete : obsoleteAccounts) {
            names.add(obsolete.name);
        }
        message.append(names);
        return message.toString();
    }
}
