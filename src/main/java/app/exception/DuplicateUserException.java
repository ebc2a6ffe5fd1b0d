/*
 * Error with code 3002 for a new device that already has a user.
 */
package app.exception;

public final class DuplicateUserException extends AppException {

    public DuplicateUserException() {
        super(3002, "新设备已有用户存在，无法迁移设置信息!");
    }
}
