/*
 * Adds nothing to BaseCoreActivity; BaseMvpActivity extends this type.
 */
package com.melnovan.coreui.ui.activity;

public abstract class BaseActivity extends BaseCoreActivity {
}
