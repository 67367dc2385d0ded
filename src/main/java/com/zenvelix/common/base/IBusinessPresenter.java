/*
 * Marker interface for business presenters that adds nothing to IPresenter.
 */
package com.zenvelix.common.base;

import unnamed.IPresenter;

public interface IBusinessPresenter extends IPresenter {
}
