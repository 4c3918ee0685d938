// Stand-in for the base framework's MVP presenter type: what an MVP screen (SSMvpActivity,
// SSMvpFragment) is typed with; no caller here uses a member of it.
package com.bytedance.frameworks.base.mvp;

public interface MvpPresenter {
}
