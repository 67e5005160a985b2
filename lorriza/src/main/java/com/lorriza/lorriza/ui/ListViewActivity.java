package com.lorriza.lorriza.ui;

import java.util.List;

public abstract class ListViewActivity<T, V extends List<T>> extends BaseTopActivity {
}
