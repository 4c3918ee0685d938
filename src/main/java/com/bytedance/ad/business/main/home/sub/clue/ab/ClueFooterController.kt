/*
 * Shows a home-page list of clues in one of two layouts and routes every tap on a clue to a shared
 * set of actions. A ConcatAdapter chains a ClueAdapter and a ClueMenuAdapter, and bindClue hands
 * the list to one of them according to the clue data's AB flag. Both adapters report taps to the
 * same ClueActionListener; the menu adapter's listener first converts its FooterMenu and
 * FooterRight objects into HandleMenu and HandleOperation. Guarded actions check a disabled flag
 * and show a no-permission toast instead of running. Adapters and listeners are all created lazily
 * on first use.
 */
package com.bytedance.ad.business.main.home.sub.clue.ab

import androidx.recyclerview.widget.ConcatAdapter
import com.bytedance.ad.virtualphone.VirtualPhoneDialog
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.main.entity.Clue
import com.bytedance.ad.business.main.entity.ClueData
import com.bytedance.ad.business.main.entity.FooterMenu
import com.bytedance.ad.business.main.entity.FooterRight
import com.bytedance.ad.business.main.entity.HandleMenu
import com.bytedance.ad.business.main.entity.HandleOperation
import com.bytedance.ad.business.main.home.sub.HomeSubFragment
import com.bytedance.ad.business.main.home.sub.clue.ClueAdapter
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.utils.AesUtils
import com.bytedance.ad.utils.JsonUtils2
import com.bytedance.ad.utils.SessionState
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.orEmpty
import com.bytedance.ad.utils.reportEventWithParams
import com.bytedance.ad.widget.toast.ToastUtils
import android.view.View

/**
 * 这个类是为了处理线索AB实验的相关逻辑，根据实验结果在两种线索列表样式之间切换。
 */
class ClueFooterController(private val fragment: HomeSubFragment) {

    private val clueAdapterLazy = lazy {
        ClueAdapter(actionHandler = obtainActionHandler())
    }

    private val menuAdapterLazy = lazy {
        ClueMenuAdapter(listener = obtainListener())
    }

    /**
     * The clue adapter comes first in the chain. Only one of the two adapters receives the list in
     * bindClue.
     */
    private val concatAdapterLazy = lazy {
        ConcatAdapter(obtainClueAdapter(), obtainMenuAdapter())
    }

    /**
     * There is a single handler instance. ClueAdapter calls it directly, and the menu listener
     * delegates to it, so both layouts behave the same.
     */
    private val actionHandlerLazy =
        lazy {
            object : ClueAdapter.ClueActionListener {

                /**
                 * The event is reported before params is checked, so a null params still logs the
                 * tap but skips the call.
                 */
                override fun clickCall(clue: Clue, handleOperation: HandleOperation) {
                    runIfPermitted(handleOperation.disabled) {
                        reportEventWithParams(handleOperation.logParams)
                        // 解密号码后发起虚拟号拨打
                        handleOperation.params?.run {
                            // The telephone value is decrypted here, and the dialog gets
                            // plaintext.
                            val plaintext = AesUtils.decryptAes(
                                "AES_KEY_PLACEHOLDER",
                                telephone
                            )
                            val dialog = VirtualPhoneDialog(
                                fragment.requireActivity() as AppBaseActivity,
                                plaintext,
                                object_id.orEmpty(), object_name.orEmpty(), source = source
                            )
                            // A null isEncrypted counts as false.
                            dialog.callVirtualPhone(isEncrypted == true)
                            // The callback is stored only after the call has been started.
                            SessionState.setPendingCode(handleOperation.callback)
                        }
                    }
                }

                /**
                 * A null handleMore makes the comparison false, so the action is allowed. The
                 * menus shown come from the argument, not from handleMore.
                 */
                override fun clickMore(clue: Clue, menus: List<HandleMenu>?) {
                    runIfPermitted(clue.handleMore?.disabled == true) {
                        fragment.showClueMenu(menus)
                    }
                }

                /**
                 * The logParams of handleChangeStage are reported before the menu opens. A null
                 * handleChangeStage allows the action.
                 */
                override fun clickChangeStage(clue: Clue, menus: List<HandleMenu>?) {
                    runIfPermitted(clue.handleChangeStage?.disabled == true) {
                        reportEventWithParams(clue.handleChangeStage?.logParams)
                        fragment.showClueChangeStageMenu(menus)
                    }
                }

                /**
                 * No permission check is done here, so a clue tap always routes to its link.
                 */
                override fun onClueClick(clue: Clue) {
                    RouterManager.handleUrl(clue.link)
                    reportEventWithParams(clue.logParams)
                }

                override fun clickTag(handleOperation: HandleOperation) {
                    runIfPermitted(handleOperation.disabled) {
                        RouterManager.handleUrl(handleOperation.link)
                        reportEventWithParams(handleOperation.logParams)
                    }
                }

                /**
                 * Copying is not permission-checked. The clue's telephone value is decrypted and
                 * then put on the clipboard.
                 */
                override fun onCopyPhone(clue: Clue) {
                    val plaintext = AesUtils.decryptAes(
                        "AES_KEY_PLACEHOLDER",
                        clue.telephone?.value
                    )
                    SystemUtils.copyToClipboard(fragment.context, plaintext)
                    ToastUtils.showToast(fragment.context, "手机号已复制")
                    reportEventWithParams(clue.telephone?.logParams)
                }

                /**
                 * 检测是否有权限，如果有权限，那么执行action，否则提示
                 */
                fun runIfPermitted(disabled: Boolean, action: () -> Unit) {
                    // When disabled is true, only the toast appears and action is never invoked.
                    if (disabled) {
                        ToastUtils.showToast("暂无权限")
                    } else {
                        action()
                    }
                }
            }
        }

    /**
     * Translates menu-adapter callbacks into the shared handler's calls, converting footer types
     * with JsonUtils2.
     */
    private val listenerLazy = lazy {
        object : ClueMenuAdapter.ClueClickListener {
            override fun onItemClick(clue: Clue) {
                obtainActionHandler().onClueClick(clue)
            }

            override fun onMoreClick(clue: Clue, menus: List<FooterMenu>?) {
                // A null menus stays null. Otherwise each FooterMenu is converted one by one.
                obtainActionHandler().clickMore(clue, menus?.map {
                    JsonUtils2.convert(it, HandleMenu::class.java)
                })
            }

            /**
             * The FooterRight becomes a HandleOperation, so the same disabled check and params
             * flow as in clickCall apply.
             */
            override fun onCallClick(clue: Clue, footerRight: FooterRight) {
                obtainActionHandler()
                    .clickCall(
                        clue, JsonUtils2.convert(footerRight, HandleOperation::class.java)
                    )
            }

            override fun onTagClick(footerRight: FooterRight) {
                obtainActionHandler()
                    .clickTag(JsonUtils2.convert(footerRight, HandleOperation::class.java))
            }

            override fun onCopyPhoneClick(clue: Clue) {
                obtainActionHandler().onCopyPhone(clue)
            }
        }
    }

    /**
     * Reading this property builds both adapters, which in turn build the handler and the
     * listener.
     */
    val concatAdapter: ConcatAdapter by concatAdapterLazy

    /**
     * If hitClueUpgradeABTest is true, the list goes to ClueAdapter, the menu adapter gets null
     * and the background is cleared. If it is false, the roles swap and the rounded background
     * resource is applied.
     */
    fun bindClue(clueData: ClueData) {
        val newClueRecyclerConfig: Boolean = clueData.hitClueUpgradeABTest

        if (newClueRecyclerConfig) {
            obtainClueAdapter().setClues(clueData.list as MutableList<Clue>?)
            obtainMenuAdapter().setClues(null)
            // If the fragment has no view yet, the background change is skipped silently.
            fragment.view?.findViewById<View>(R.id.clue_list)?.background = null
        } else {
            obtainClueAdapter().setClues(null)
            obtainMenuAdapter().setClues(clueData.list as MutableList<Clue>?)
            fragment.view?.findViewById<View>(R.id.clue_list)
                ?.setBackgroundResource(R.drawable.bg_home_clue_corner)
        }
    }

    /**
     * These accessors force lazy creation, so the adapters and listeners are built on first call.
     */
    private fun obtainClueAdapter(): ClueAdapter {
        return clueAdapterLazy.value
    }

    private fun obtainMenuAdapter(): ClueMenuAdapter {
        return menuAdapterLazy.value
    }

    private fun obtainActionHandler(): ClueAdapter.ClueActionListener {
        return actionHandlerLazy.value
    }

    private fun obtainListener(): ClueMenuAdapter.ClueClickListener {
        return listenerLazy.value
    }
}
