package com.lorriza.lorriza.ui;

import butterknife.ButterKnife;

public class BaseTopActivity$$ViewBinder<T extends BaseTopActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
    }

    @Override
    public void unbind(T target) {
    }
}
