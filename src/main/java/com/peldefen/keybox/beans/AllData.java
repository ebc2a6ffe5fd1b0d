/*
 * Container bundling all password groups, app records and autofill datasets in one object.
 */
package com.peldefen.keybox.beans;

import com.peldefen.keybox.beans.autofill.AutofillDataset;

import java.util.List;

public class AllData {
    public List<PasswordGroup> allPasswords;//所有密码分组
    public List<AppInfo> apps;//应用信息
    public List<AutofillDataset> autofillDatasets;//自动填充的记录
}
