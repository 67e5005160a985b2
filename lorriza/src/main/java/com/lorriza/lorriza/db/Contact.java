package com.lorriza.lorriza.db;

public class Contact {
}
