package com.ralsatia.preschoolrobt.ui.device.scannerforsuperapp;

import com.arellomobile.mvp.MvpAppCompatActivity;

/**
 * Where the user says how they are related to the baby.
 */
public class Relation0fBabyFragmentActivity extends MvpAppCompatActivity {
}
