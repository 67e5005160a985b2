/*
 * Specializes HttpObject with User as its type argument and adds no members.
 */
package com.lorriza.docchat.c.bean;

import com.lorriza.docchat.c.db.User;

import java.io.Serializable;

public class SearchDetail extends HttpObject<User> implements Serializable {
}
