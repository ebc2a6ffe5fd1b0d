/*
 * Turns the account-name array from the fetch flow into a launch of ChooseRemoteUsersActivity
 * through the activity's rxActivityResult, returning whatever launch returns so the caller can
 * cast it to Maybe.
 */
package com.peldefen.keybox.bluetooth.android.oldserver.activity;

import app.functional.ThrowingFunction;

public final class RemoteUsersStarter implements ThrowingFunction {

    public final BluetoothNewDeviceClientFetchActivity activity;

    public RemoteUsersStarter(BluetoothNewDeviceClientFetchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object o) {
        // The input must be a String[]; any other type throws ClassCastException here.
        String[] accountArr = (String[])o;
        Object rst = activity.rxActivityResult.
                launch(accountArr,new ChooseRemoteUsersActivity.ActiviyResult());
        return rst;
    }
}
