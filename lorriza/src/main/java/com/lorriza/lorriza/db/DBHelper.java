package com.lorriza.lorriza.db;

public class DBHelper {
}
