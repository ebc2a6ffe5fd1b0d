/*
 * Serializable group with an id, a name and an order, holding a list of passwords.
 */
package com.peldefen.keybox.beans;

import java.io.Serializable;
import java.util.List;

public class PasswordGroup implements Serializable{
    public Integer id;
    public String name;
    public Integer order;
    public List<Password> passwords;
}
