package com.lorriza.lorriza.http;

public class SSLSocketFactoryEx {
}
