package com.magic.publiclib.base;

import com.arellomobile.mvp.MvpAppCompatFragment;

/**
 * The fragment base of the app's pages.
 */
public class BaseFragment extends MvpAppCompatFragment {
}
