package com.lorriza.docchat.c.ui.wallet;

import com.lorriza.docchat.c.ui.money.SetPayPasswordActivity;

/**
 * Sets or resets the payment password by SMS code; the screen is SetPayPasswordActivity's.
 */
public class ResetPasswordActivity extends SetPayPasswordActivity {
}
