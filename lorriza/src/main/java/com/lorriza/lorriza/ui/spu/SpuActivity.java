package com.lorriza.lorriza.ui.spu;

import com.lorriza.lorriza.ui.consultation.ConsultationActivity;

/**
 * The consultation item ("spu") screen under its older name.
 */
public class SpuActivity extends ConsultationActivity {
}
