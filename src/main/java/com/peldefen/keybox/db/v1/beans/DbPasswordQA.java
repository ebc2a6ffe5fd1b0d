/*
 * One question-and-answer pair attached to a password, stored as a qa row.
 */
package com.peldefen.keybox.db.v1.beans;

import java.io.Serializable;

/**
 * 一个密码可以对应多对问题与答案
 * 所有属性为public
 */
public class DbPasswordQA implements Serializable {
    public String question; //需要加密
    public String answer; //需要加密
}
