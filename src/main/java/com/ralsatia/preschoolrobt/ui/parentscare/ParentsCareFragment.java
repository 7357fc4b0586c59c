package com.ralsatia.preschoolrobt.ui.parentscare;

import com.arellomobile.mvp.MvpAppCompatFragment;

/**
 * The parents' care page.
 */
public class ParentsCareFragment extends MvpAppCompatFragment {
}
