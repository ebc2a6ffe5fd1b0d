package com.peldefen.keybox.intfs;

import com.peldefen.keybox.beans.AllData;
import com.peldefen.keybox.beans.Password;
import com.peldefen.keybox.beans.PasswordGroup;
import com.peldefen.keybox.beans.autofill.AutofillDataset;
import com.peldefen.keybox.exceptions.AlreadyExistsException;

import java.io.Closeable;
import java.util.List;
import java.util.Map;

/**
 * One account's encrypted password database, whatever its storage version: the v1 SQL repository
 * and the v2 Room manager both implement it. Closing it releases the database.
 */
public interface SqlManager extends Closeable {
    void createUser() throws AlreadyExistsException;

    /** True when the database opens with the key it was created with. */
    boolean isValidUser();

    void updateUserAcc(String name);

    void reKey(byte[] newKey);

    int getPassCount();

    List<PasswordGroup> getPasswords();

    Password getPasswordWidhPass(int passId);

    Password getFullPassword(int passId);

    List<PasswordGroup> getAllGroups();

    void addGroup(PasswordGroup group);

    void removeGroup(int gid);

    void renameGroup(int gid, String name);

    void reorderGroup(int fromGid, int toGid);

    Map<Integer, Integer> getPassCountByGroup();

    int addPassword(Password password);

    void updatePassword(Password password);

    void importPasswords(AllData allData);

    AllData exportPasswords();

    void deletePassword(int passId);

    void deleteAutofill(AutofillDataset dataset);

    void deleteUser();

    @Override
    void close();
}
