/*
 * Extends the Apache HTTP client SSLSocketFactory without adding behaviour, and hands the given
 * KeyStore to the parent as its trust store.
 */
package com.lorriza.docchat.c.http;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

/**
 * https只信任给定keystore中的证书
 */
public class SSLSocketFactoryEx extends SSLSocketFactory {

    /**
     * The four checked exceptions come straight from the parent constructor, so callers must
     * handle them when building this factory.
     */
    public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);
    }
}
