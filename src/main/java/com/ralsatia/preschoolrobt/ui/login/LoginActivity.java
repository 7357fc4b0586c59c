package com.ralsatia.preschoolrobt.ui.login;

import com.arellomobile.mvp.MvpAppCompatActivity;

/**
 * The sign-in screen.
 */
public class LoginActivity extends MvpAppCompatActivity {
}
