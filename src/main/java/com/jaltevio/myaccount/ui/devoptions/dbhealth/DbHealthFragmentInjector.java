/*
 * Called once per fragment from the dbhealth BaseFragment's inject, after casting its component.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth;

/**
 * Implemented by the generated component; fills DbHealthFragment's injected fields.
 */
public interface DbHealthFragmentInjector {
    void injectDbHealthFragment(DbHealthFragment dbHealthFragment);
}
