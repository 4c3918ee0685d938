/*
 * Lists a customer's call records in a RecyclerView and plays a row's recording inline, tracking
 * one selected row at a time. A play click in a row stores that row's position and recording URL
 * as the selection and asks the fragment to load the video. The fragment, which gets this adapter
 * as its video listener in init, reports state, duration, progress and errors back; the adapter
 * sends them to the selected row's holder through findCurrentHolder. The selection fields and
 * playState are shared by the callbacks, the scroll listener and the holders, and are cleared on
 * states 4 and 5, on errors and when the selected row scrolls out of view. Each method first calls
 * PatchProxy.proxy and, when the returned result isSupported, returns that result instead of
 * running its own body.
 */
package com.bytedance.ad.business.sale.customer.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.binding.ItemSaleCallRecordBinding
import com.bytedance.ad.business.sale.customer.detail.CustomerCallRecordFragment
import com.bytedance.ad.business.sale.entity.CallRecordEntity
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.crm.R
import com.bytedance.ad.video.CallRecordListener
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Acts both as the list adapter and as the CallRecordListener the fragment reports playback to, so
 * list rows and player events meet in one place.
 */
class DetailCallRecordAdapter(
    private val fragment: CustomerCallRecordFragment,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CallRecordListener {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Adapter position of the row whose recording is loaded or playing; NO_POSITION means no
     * selection, and findCurrentHolder then returns null.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Recording URL of the selected row, passed as the key to fragment.loadVideo and playVideo and
     * compared with a clicked row's URL to tell whether the click is on the current recording.
     */
    private var selectedKey: String? = null

    /**
     * Last state from onPlayStateChanged (1, 2 or 3), or -1 when nothing has been reported since
     * the selection was made or cleared; the scroll listener and handlePlayClick both branch on
     * it.
     */
    private var playState = -1

    /**
     * Null is treated like an empty list: getItemCount gives 0 and the fragment shows its empty
     * view.
     */
    private var callRecords: List<CallRecordEntity>? = null

    /**
     * Goes to the holder of the selected row only; if that row is not laid out, findCurrentHolder
     * returns null and the update is dropped.
     */
    override fun onPlayProgress(progress: Int) {
        // 进度更新时的回调函数
        if (PatchProxy.proxy(
                arrayOf(progress), this, DetailCallRecordAdapter.quickRedirect, false, 2495
            ).isSupported
        ) return

        // 更新滚动条进度
        findCurrentHolder()?.updateProgress(progress)
    }

    override fun onPlayDuration(duration: Int) {
        // 视频时长改变时的回调函数
        if (PatchProxy.proxy(
                arrayOf(duration), this, DetailCallRecordAdapter.quickRedirect, false, 2493
            ).isSupported
        ) return

        // 设置滚动条的最大值
        findCurrentHolder()?.setMaxProgress(duration)
    }

    /**
     * Only states 1 to 3 are stored in playState; 4 and 5 clear the selection, which also sets
     * playState back to -1, and any other value is ignored.
     */
    override fun onPlayStateChanged(state: Int) {
        // 播放状态改变的回调函数
        if (PatchProxy.proxy(
                arrayOf(state), this, DetailCallRecordAdapter.quickRedirect, false, 2498
            ).isSupported
        ) return

        // Looked up before the when so each branch works on the holder of the row selected when
        // the event arrives.
        val holder = findCurrentHolder()
        when (state) {
            1 -> {
                playState = state
                // Needs selectedKey to have been set by setSelection; if the selection was cleared
                // first, the !! throws.
                fragment.playVideo(selectedKey!!)
            }

            2 -> {
                playState = state
                holder?.showPausedState()
            }

            3 -> {
                playState = state
                holder?.showPlayIcon()
            }

            // 状态 4、5 时恢复初始界面并清除选中项
            4, 5 -> {
                // The holder is restored to its idle look before resetSelection drops
                // selectedPosition, since after that findCurrentHolder can no longer find it.
                holder?.resetPlayback()
                resetSelection()
            }
        }
    }

    override fun onPlayError(msg: String) {
        // 播放出错时的回调函数
        if (PatchProxy.proxy(
                arrayOf(msg), this, DetailCallRecordAdapter.quickRedirect, false, 2499
            ).isSupported
        ) return

        // Same cleanup as states 4 and 5, followed by a toast with the error message from the
        // player.
        findCurrentHolder()?.resetPlayback()
        resetSelection()
        ToastUtils.showToast(fragment.context, msg)
    }

    /**
     * Returns null when nothing is selected, when the selected row has no bound holder (for
     * example off screen), or when that holder is not a CallRecordViewHolder.
     */
    private fun findCurrentHolder(): CallRecordViewHolder? {
        // 查找当前选中项的视图持有者
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this, DetailCallRecordAdapter.quickRedirect, false, 2503
        )
        if (result.isSupported) {
            return result.result as CallRecordViewHolder?
        }
        return if (selectedPosition != RecyclerView.NO_POSITION) {
            recyclerView.findViewHolderForAdapterPosition(selectedPosition) as? CallRecordViewHolder
        } else {
            null
        }
    }

    /**
     * Replacing the list rebinds every row through notifyDataSetChanged; the selection fields are
     * left as they are.
     */
    fun setCallRecords(records: List<CallRecordEntity>?) {
        if (PatchProxy.proxy(
                arrayOf(records), this, DetailCallRecordAdapter.quickRedirect, false, 2500
            ).isSupported
        ) return

        // 设置呼叫记录并更新界面
        callRecords = records
        updateEmptyState()
        notifyDataSetChanged()
    }

    private fun updateEmptyState() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                DetailCallRecordAdapter.quickRedirect,
                false,
                2505
            ).isSupported
        ) return

        // Both null and an empty list show the fragment's empty view; any record hides it.
        if (callRecords.isNullOrEmpty()) fragment.showEmptyView() else fragment.hideEmptyView()
    }

    fun createCallRecordViewHolder(parent: ViewGroup, viewType: Int): CallRecordViewHolder {
        // 创建呼叫记录的视图持有者
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(parent, viewType), this, DetailCallRecordAdapter.quickRedirect, false, 2496
        )
        if (result.isSupported) {
            return result.result as CallRecordViewHolder
        }
        val binding = ItemSaleCallRecordBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CallRecordViewHolder(binding)
    }

    /**
     * Every row uses the same layout, so viewType is passed on but not used to choose a layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createCallRecordViewHolder(
            parent = parent,
            viewType = viewType
        )

    override fun getItemCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            DetailCallRecordAdapter.quickRedirect,
            false,
            2501
        )
        return if (result.isSupported) {
            result.result as Int
        } else {
            // A null list counts as 0 rows, so onBindViewHolder is only called while callRecords
            // is non-null and position lies inside it.
            callRecords?.size ?: 0
        }
    }

    fun bindViewHolder(
        holder: CallRecordViewHolder,

        position: Int
    ) {
        if (PatchProxy.proxy(
                arrayOf(holder, position),
                this,
                DetailCallRecordAdapter.quickRedirect,
                false,
                2497
            ).isSupported
        ) return

        // 绑定呼叫记录持有者
        holder.bind(callRecords!![position])
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns CallRecordViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindViewHolder(
        holder = holder as CallRecordViewHolder,
        position = position
    )

    private fun resetSelection() {
        // 重置选定项的位置、键和播放状态
        selectedPosition = RecyclerView.NO_POSITION
        selectedKey = null
        playState = -1
    }

    /**
     * Called from a row's play click with that row's adapter position and recording URL.
     */
    private fun setSelection(
        position: Int,

        key: String
    ) {
        if (PatchProxy.proxy(
                arrayOf(position, key),
                this,
                DetailCallRecordAdapter.quickRedirect,
                false,
                2504
            ).isSupported
        ) return

        // 重置之前选定的视图持有者，保存新选定的视图位置和键，加载新的视频

        if (selectedPosition != RecyclerView.NO_POSITION) {
            // Runs while selectedPosition still points at the old row, so the previously playing
            // row goes back to its idle look before the new one takes over.
            findCurrentHolder()?.resetPlayback()
        }
        selectedPosition = position
        selectedKey = key
        playState = -1
        // playState stays -1 until the fragment reports a state, so the scroll listener leaves a
        // loading row alone.
        fragment.loadVideo(key)
    }

    init {
        // Registers this adapter with the fragment so all player callbacks above arrive here.
        fragment.setVideoListener(this)
        // 设置滚动监听器，选中项滚出可见区域时停止播放
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (PatchProxy.proxy(
                        arrayOf(view, dx, dy),
                        this,
                        quickRedirect,
                        false,
                        2478
                    ).isSupported
                ) return

                super.onScrolled(view, dx, dy)

                // Nothing to stop without a selection.
                if (selectedPosition == RecyclerView.NO_POSITION) return
                // Playback has not reported a state yet, so scrolling does not cancel a pending
                // load.
                if (playState == -1) return

                val manager = view.layoutManager

                if (manager is LinearLayoutManager) {
                    val first = manager.findFirstVisibleItemPosition()
                    val last = manager.findLastVisibleItemPosition()

                    // Example: first 3, last 7 and selected 5 keeps playing; selected 9 falls
                    // outside 3..7 and stops playback. Layout managers other than
                    // LinearLayoutManager never stop it.
                    if (first <= selectedPosition && last >= selectedPosition) return

                    // The holder is reset first, then the fragment releases the video, then the
                    // selection is cleared, so findCurrentHolder still resolves the row while it
                    // is reset.
                    findCurrentHolder()?.resetPlayback()
                    fragment.releaseVideo()
                    resetSelection()
                }
            }
        })
    }

    /**
     * Inner class, so it reads and changes the adapter's selection fields and calls its fragment
     * directly.
     */
    inner class CallRecordViewHolder(private val binding: ItemSaleCallRecordBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context: Context = itemView.context

        // 呼叫记录实体
        private var entity: CallRecordEntity? = null

        // 视频链接
        private var videoUrl: String? = null
        // 视频时长文本
        private var durationText: String? = null

        // 绑定呼叫记录实体数据
        fun bind(data: CallRecordEntity) {
            if (PatchProxy.proxy(
                    arrayOf(data), this, quickRedirect, false, 2489
                ).isSupported
            ) return

            this.entity = data

            // A null or empty name both fall back to the empty_name string; the same rule holds
            // for the callee name below.
            binding.tvFromName.text = data.callerName?.takeIf {
                it.isNotEmpty()
            } ?: context.getString(R.string.empty_name)

            binding.tvToName.text = data.calleeName?.takeIf {
                it.isNotEmpty()
            } ?: context.getString(R.string.empty_name)

            binding.tvCallNum.text = ("坐席号码：" + data.virtualNumber)

            // Sources 0, 1 and 3 get the [线索] label with a name and number, 6 gets the [商机] label
            // with a name only, 2, 4, 5 and 7 get the [客户] label alone, and any other source hides
            // the line. callDirection 0 takes the callee's fields and any other value the
            // caller's.
            val content: String? = when (data.source) {
                0, 1, 3 -> {
                    if (data.callDirection == 0) {
                        "来自[线索]：" + emptyIfNull(data.calleeName) +
                                " " + emptyIfNull(data.calleeNumber)
                    } else {
                        "来自[线索]：" + emptyIfNull(data.callerName) +
                                " " + emptyIfNull(data.callerNumber)
                    }
                }

                2, 4, 5, 7 -> "来自[客户]"
                6 -> {
                    if (data.callDirection == 0) {
                        "来自[商机]：" +
                                emptyIfNull(data.calleeName)
                    } else {
                        "来自[商机]：" +
                                emptyIfNull(data.callerName)
                    }
                }

                else -> null
            }

            if (content == null) {
                binding.tvFromInfo.visibility = View.GONE
            } else {
                binding.tvFromInfo.visibility = View.VISIBLE
                binding.tvFromInfo.text = content
            }

            binding.tvCallTime.text = ("通话日期：" + data.startTime)
            binding.tvWaitTime.text = ("呼叫时长：" + DateUtils.formatDuration(data.callDuration))

            binding.tvStatus.text = data.billState
            // The player area appears only when billStateValue is 6 or 7 and a recording URL
            // exists; for example 6 with a null recordUrl gets the gray status color and no
            // player.
            if (
                (data.billStateValue == 6 || data.billStateValue == 7) &&
                !data.recordUrl.isNullOrEmpty()
            ) {
                binding.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.orange_1
                    )
                )

                // 设置视频容器可见并绑定视频视图
                binding.videoContainer.visibility = View.VISIBLE
                // Stored on the holder because the click handler reads it later, not the entity.
                videoUrl = data.recordUrl

                bindVideoControls()
            } else {
                binding.videoContainer.visibility = View.GONE
                binding.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.gray_4
                    )
                )
            }
        }

        private fun bindVideoControls() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    quickRedirect,
                    false,
                    2482
                ).isSupported
            ) return

            // 绑定视频视图及其控件
            val data = entity!!

            // Puts the row back in its idle layout before the click listener is attached, so a
            // recycled holder does not keep another row's progress views.
            bindDurationViews(data)

            binding.imgPlayVideo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (PatchProxy.proxy(
                            arrayOf(view), this, quickRedirect, false, 2480
                        ).isSupported
                    ) return
                    // videoUrl was set in bind just before this listener was attached.
                    handlePlayClick(videoUrl!!)
                }
            })
        }

        // 绑定时长相关的视图
        private fun bindDurationViews(entity: CallRecordEntity) {
            if (PatchProxy.proxy(
                    arrayOf(entity), this, quickRedirect, false, 2483
                ).isSupported
            ) return

            // Idle layout: the progress group is hidden and the default text shows the total
            // duration.
            binding.callGroup.visibility = View.GONE
            binding.tvVideoDefault.visibility = View.VISIBLE

            durationText = DateUtils.formatDuration(entity.duration)

            binding.tvVideoDefault.text = context.getString(
                R.string.sale_call_duration,
                durationText
            )

            // Both branches show the play button and hide the disable tip.
            if (videoUrl.isNullOrEmpty()) {
                binding.imgPlayVideo.visibility = View.VISIBLE
                binding.tvDisableTips.visibility = View.GONE
            } else {
                binding.tvDisableTips.visibility = View.GONE
                binding.imgPlayVideo.visibility = View.VISIBLE
            }
        }

        // 处理播放按钮的点击事件
        private fun handlePlayClick(url: String) {
            if (PatchProxy.proxy(
                    arrayOf(url), this, quickRedirect, false, 2486
                ).isSupported
            ) return

            // 点击的不是当前选中的录音时按未播放处理
            val state = if (selectedKey == url) playState else -1
            // -1 starts a new playback, 2 and 3 call preloadVideo and downloadVideo on the
            // fragment, and 1 does nothing.
            when (state) {
                -1 -> {
                    EventTracker.newEvent("flyfish_app_customer_detail_call_record_play").send()
                    startPlayback()
                    // startPlayback runs before setSelection, so this row already shows its
                    // progress views when the old row is reset and the video load begins.
                    setSelection(adapterPosition, url)
                }

                2 -> fragment.preloadVideo(url)
                3 -> fragment.downloadVideo(url)
                else -> {}
            }
        }

        // 切换到播放中的界面
        private fun startPlayback() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(), this, quickRedirect, false, 2490
                ).isSupported
            ) return

            val data = entity!!
            binding.tvVideoDefault.visibility = View.GONE
            binding.callGroup.visibility = View.VISIBLE
            // The time shown before any progress is reported is formatted from callDuration plus
            // duration with 0 as the second argument; updateProgress replaces this text once
            // progress arrives.
            val time =
                data.callDuration + data.duration
            binding.tvVideoTime.text =
                durationText + " / " + DateUtils.formatPosition(time, 0)

            binding.imgPlayVideo.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            binding.progressBar.progress = 0

            // Only the end of a drag is used: the bar's final position goes to
            // fragment.setVideoMode, and progress changes while dragging are ignored.
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    bar: SeekBar,

                    progress: Int,
                    fromUser: Boolean
                ) = Unit

                override fun onStartTrackingTouch(bar: SeekBar) = Unit
                override fun onStopTrackingTouch(bar: SeekBar) {
                    if (PatchProxy.proxy(
                            arrayOf(bar), this, quickRedirect, false, 2479
                        ).isSupported
                    ) return

                    fragment.setVideoMode(bar.progress)
                }
            })
        }

        fun showPausedState() {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    quickRedirect,
                    false,
                    2481
                ).isSupported
            ) return

            // 显示暂停状态的播放按钮
            binding.imgPlayVideo.visibility = View.VISIBLE
            binding.imgPlayVideo.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_video_pause
                )
            )
            // Hiding the progress bar leaves the pause icon as the only control shown.
            binding.progressBar.visibility = View.GONE
        }

        fun showPlayIcon() {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    quickRedirect,
                    false,
                    2485
                ).isSupported
            ) return

            // 显示播放图标
            binding.imgPlayVideo.visibility = View.VISIBLE
            binding.imgPlayVideo.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_video_play
                )
            )
        }

        // 重置播放状态
        fun resetPlayback() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    quickRedirect,
                    false,
                    2488
                ).isSupported
            ) return

            binding.progressBar.visibility = View.GONE
            binding.imgPlayVideo.visibility = View.VISIBLE
            binding.imgPlayVideo.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_video_play
                )
            )
            // Seek bar goes back to 0 and bindDurationViews restores the default text; needs bind
            // to have stored an entity.
            binding.seekBar.progress = 0

            val data = entity!!
            bindDurationViews(data)
        }

        fun setMaxProgress(max: Int) {
            if (PatchProxy.proxy(
                    arrayOf(max),
                    this,
                    quickRedirect,
                    false,
                    2491
                ).isSupported
            ) return

            // The maximum comes from onPlayDuration, so later progress values from onPlayProgress
            // share its units.
            binding.seekBar.max = max
        }

        // 更新视频播放进度
        fun updateProgress(progress: Int) {
            if (PatchProxy.proxy(
                    arrayOf(progress), this, quickRedirect, false, 2484
                ).isSupported
            ) return

            binding.seekBar.progress = progress

            // Example: progress 62600 gives 62 whole seconds plus 1 because 600 > 500, so 63;
            // progress 1500 gives 1, since exactly 500 does not round up.
            val seconds = toSeconds(progress)

            // 根据进度更新视频时间文本
            binding.tvVideoTime.text =
                durationText + " / " + DateUtils.formatPosition(entity!!.duration, seconds)
        }

        // 毫秒换算为秒，余数超过 500 毫秒时进一
        private fun toSeconds(ms: Int) = (ms / 1000) +
                if ((ms % 1000) > 500) 1 else 0

        /**
         * Keeps a missing name or number from showing as the text "null" in the source line.
         */
        private fun emptyIfNull(s: String?) = s ?: ""
    }
}
