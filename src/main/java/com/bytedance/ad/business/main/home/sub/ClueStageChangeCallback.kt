/*
 * Shows a success toast for a clue stage change and ignores its argument.
 */
package com.bytedance.ad.business.main.home.sub

import com.bytedance.ad.widget.toast.ToastUtils

internal suspend fun clueStageChangeCallback(any: Any?) {
    ToastUtils.showToast("线索阶段修改成功")
}
