/*
 * Empty fragment that holds a process-wide static flag shared by every caller.
 */
package com.lorriza.docchat.c.ui.index;

import android.support.v4.app.Fragment;

public class KeypadFragment extends Fragment {
    /**
     * 从充值页跳回主界面时置为true
     */
    public static boolean fromRecharge;
}
