/*
 * Bucket of passwords sharing one group id, built by sortPassToPassgroup.
 */
package com.peldefen.keybox.db.v1.beans;

import java.util.List;

public class DbPasswordGroup {
    public int id;
    public List<DbPassword> passwords;
}
