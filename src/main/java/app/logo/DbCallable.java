/*
 * Packages a DbManager, a string argument and an int kind as a Callable whose call() returns the
 * manager's getPasswordByLogo result for that argument, whatever the kind.
 */
package app.logo;

import java.util.concurrent.Callable;

import app.keybox.db.DbManager;

public final class DbCallable implements Callable {
    public final DbManager target;
    public final String arg;
    public final int kind;

    public DbCallable(DbManager manager, String arg, int kind) {

        this.kind = kind;
        this.target = manager;
        this.arg = arg;
    }

    @Override
    public final Object call() {
        // Kind 0 and every other kind make the same call, so kind has no effect on the result.
        switch (kind) {
            case 0:
                return target.getPasswordByLogo(this.arg);
            default:
                //闭包：可以理解为函数的包在的对象
                return target.getPasswordByLogo(this.arg);

        }
    }

}
