/*
 * Hands out one lazily created builder that all callers share. The class-level lock stops two
 * threads from creating separate instances. Text stays in the builder between uses until it is
 * cleared.
 */
package com.lorriza.lorriza.bean;

import android.text.SpannableStringBuilder;

/**
 * Shared SpannableStringBuilder instance.
 */
public class ServiceDescSpan extends SpannableStringBuilder {

    private static ServiceDescSpan instance;

    public static ServiceDescSpan getInstance() {
        synchronized (ServiceDescSpan.class) {
            if (instance == null) {
                instance = new ServiceDescSpan();
            }
            return instance;
        }
    }
}
