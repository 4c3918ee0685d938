/*
 * Lists a clue's call records in a RecyclerView, where rows with a recording can play it and a row
 * can be briefly highlighted after a scroll. The adapter keeps one playback slot made of
 * playingPosition, playingId and playState. A tap goes through handlePlay and playCall to
 * fragment.loadVideo, and the CallRecordListener callbacks, registered through
 * fragment.setVideoListener, then find the playing row's holder and update its icon, seek bar and
 * time text. The slot is cleared on states 4 or 5, on errors, and when the playing row scrolls out
 * of view. Highlights start in smoothScrollTo and fade out on a holder timer.
 */
package com.bytedance.ad.business.sale.clue.detail.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.ad.business.sale.clue.detail.ClueCallRecordFragment
import com.bytedance.ad.business.sale.entity.CallRecordEntity
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.ItemSaleCallRecordBinding
import com.bytedance.ad.video.CallRecordListener
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Works as both adapter and play listener and watches the list's scrolling, so it must be given
 * the same RecyclerView it is attached to. That view needs a LinearLayoutManager for the cast in
 * smoothScrollTo to succeed.
 */
class ClueCallRecordAdapter(
    val fragment: ClueCallRecordFragment,
    private val recyclerView: RecyclerView,
) : RecyclerView.Adapter<ClueCallRecordAdapter.CallRecordViewHolder>(), CallRecordListener {
    /**
     * changeQuickRedirect is passed to the adapter's PatchProxy.proxy checks and to those of its
     * anonymous listeners, and holderChangeQuickRedirect to the holder's own methods. Each check
     * returns early when its result reports isSupported, so the body after it runs only otherwise.
     */
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        var holderChangeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Null until setCallRecords is called. getItemCount treats null as zero rows, while
     * onBindViewHolder uses !! and so only works for rows that were counted.
     */
    private var callRecords: List<CallRecordEntity>? = null
    /**
     * URL of the record being loaded or played, or null when nothing plays; onPlayStateChanged
     * drops every state while it is null.
     */
    private var playingId: String? = null
    /**
     * Adapter position of the playing row, or -1; findPlayingHolder uses it to reach that row's
     * holder.
     */
    private var playingPosition = -1
    /**
     * Stays -1 from playCall until a state is reported. onPlayStateChanged then stores 1, 2 or 3,
     * and handlePlay reads the value to decide what a second tap on the same URL does.
     */
    private var playState = -1
    /**
     * Position to highlight on its next bind, or -1. The holder clears it once its highlight is
     * stopped or has faded.
     */
    private var highlightPosition = -1

    // ===== call record play callback =====
    init {
        // register this adapter as the fragment's play listener
        fragment.setVideoListener(this)
        // The check acts only after a state has been reported: while playState is still -1,
        // scrolling the row away leaves the load running.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (PatchProxy.proxy(arrayOf(recyclerView, dx, dy), this, changeQuickRedirect, false, 1942).isSupported) return
                super.onScrolled(recyclerView, dx, dy)
                if (playingPosition != -1 && playState != -1) { //the adapter is in playing state
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    layoutManager?.let {
                        val firstVisible = it.findFirstVisibleItemPosition()
                        val lastVisible = it.findLastVisibleItemPosition()
                        //check if the playing position is visible
                        if (!(firstVisible <= playingPosition && lastVisible >= playingPosition)) {  //not in visible range
                            val viewHolder = findPlayingHolder()
                            viewHolder?.resetProgress()
                            fragment.releaseVideo()  //stop fragment video
                            clearPlayback() //clear the playback state
                        }
                    }
                }
            }
        })
    }

    // callback with the current play progress.
    override fun onPlayProgress(index: Int) {
        if (PatchProxy.proxy(arrayOf(index), this, changeQuickRedirect, false, 1967).isSupported) return
        // index goes straight to the seek bar, whose max comes from onPlayDuration; nothing
        // happens if the playing row has no bound holder.
        val viewHolder = findPlayingHolder()
        viewHolder?.updateProgress(index)
    }

    // callback with the total duration of the recording.
    override fun onPlayDuration(totalDuration: Int) {
        if (PatchProxy.proxy(arrayOf(totalDuration), this, changeQuickRedirect, false, 1964).isSupported) return
        val viewHolder = findPlayingHolder()
        viewHolder?.setMaxProgress(totalDuration)
    }

    // callback when [states] changed
    override fun onPlayStateChanged(states: Int) {
        if (PatchProxy.proxy(arrayOf(states), this, changeQuickRedirect, false, 1969).isSupported) return
        // Callbacks that arrive after clearPlayback are ignored here.
        playingId ?: return
        val viewHolder = findPlayingHolder()
        when (states) {
            // State 1 asks the fragment to play the URL that playCall loaded.
            1 -> {
                this.playState = states
                this.fragment.playVideo(playingId!!)
            }
            // State 2 shows the pause icon and state 3 the play icon. A later tap in state 2
            // reaches fragment.preloadVideo, and in state 3 fragment.downloadVideo.
            2 -> {
                this.playState = states
                viewHolder?.showPauseIcon()
            }
            3 -> {
                this.playState = states
                viewHolder?.showPlayIcon()
            }
            // States 4 and 5 put the row back to its idle look and empty the slot without storing
            // the state, so the next tap starts again through playCall.
            4, 5 -> {
                viewHolder?.resetProgress()
                clearPlayback()
            }
        }
    }

    // callback when some error.
    override fun onPlayError(message: String) {
        if (PatchProxy.proxy(arrayOf(message), this, changeQuickRedirect, false, 1971).isSupported) return
        // The row and slot are reset before the message is shown, so a tap after an error starts a
        // fresh load.
        val viewHolder = findPlayingHolder()
        viewHolder?.resetProgress()
        clearPlayback()
        ToastUtils.showToast(fragment.requireContext(), message)
    }

    // ===== inner funcs =====
    private fun findPlayingHolder(): CallRecordViewHolder? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1974)
        if (result.isSupported) return result.result as CallRecordViewHolder?
        return playingPosition.takeIf { it != -1 }?.let { recyclerView.findViewHolderForAdapterPosition(it) as? CallRecordViewHolder }
    }

    // update the call records and update empty view
    fun setCallRecords(callRecords: List<CallRecordEntity>?) {
        if (PatchProxy.proxy(arrayOf(callRecords), this, changeQuickRedirect, false, 1972).isSupported) return
        this.callRecords = callRecords
        // The empty view is toggled before the full refresh; a null list and an empty list both
        // show it.
        updateEmptyView()
        notifyDataSetChanged()
    }

    private fun updateEmptyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1980).isSupported) return
        if (callRecords == null || callRecords!!.isEmpty()) {
            fragment.showEmptyView()
        } else {
            fragment.hideEmptyView()
        }
    }

    // ===== override methods =====
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): CallRecordViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(group, viewType), this, changeQuickRedirect, false, 1975)
        if (result.isSupported) return result.result as CallRecordViewHolder
        val binding = ItemSaleCallRecordBinding.inflate(LayoutInflater.from(group.context), group, false)
        return CallRecordViewHolder(binding)
    }

    override fun getItemCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1973)
        if (result.isSupported) return result.result as Int
        return callRecords?.size ?: 0
    }

    override fun onBindViewHolder(holder: CallRecordViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 1976).isSupported) return
        // Full binds apply the highlight too, which covers a target row that was not on screen
        // when smoothScrollTo ran.
        val shouldHighlight = highlightPosition == position
        holder.bind(callRecords!![position], shouldHighlight)
    }

    override fun onBindViewHolder(holder: CallRecordViewHolder, position: Int, payloads: MutableList<Any>) {
        if (PatchProxy.proxy(arrayOf(holder, position, payloads), this, changeQuickRedirect, false, 1966).isSupported) return
        // An empty payload list falls through to the base adapter, which calls the two-argument
        // onBindViewHolder for a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads[0] is Int && payloads[0] == position) {
            holder.setHighlight(true)
        }
    }

    // ===== play video =====
    private fun clearPlayback() {
        // Only the slot is cleared; callers reset the row's views before calling this.
        playingPosition = -1
        playingId = null
        playState = -1
    }

    // start loading the recording at [index]
    private fun playCall(index: Int, videoUrl: String) {
        if (PatchProxy.proxy(arrayOf(index, videoUrl), this, changeQuickRedirect, false, 1977).isSupported) return
        // The previous row is put back to idle before the slot is overwritten, while
        // playingPosition still names that row.
        if (playingPosition != -1) {
            val viewHolder = findPlayingHolder()
            viewHolder?.resetProgress()
        }

        this.playingPosition = index
        this.playingId = videoUrl
        // The state goes back to -1 so the scroll listener and handlePlay treat the new record as
        // loading until a state is reported.
        this.playState = -1
        this.fragment.loadVideo(playingId!!)
    }

    // ===== scroll and highlight =====
    fun smoothScrollTo(aimCallPosition: Int) {
        if (PatchProxy.proxy(arrayOf(aimCallPosition), this, changeQuickRedirect, false, 1963).isSupported) return
        // Stored before scrolling so that both the full bind and the payload bind see it.
        this.highlightPosition = aimCallPosition
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        // centers the target item in the list
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            // Example: an item spanning 100 to 300 has its center at 200. In a box from 0 to 1000
            // (center 500) this returns 300, the shift that puts the item's center on the box
            // center; snapPreference is ignored.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
                val viewCenter = viewStart + (viewEnd - viewStart) / 2
                val boxCenter = boxStart + (boxEnd - boxStart) / 2
                return boxCenter - viewCenter
            }
        }
        linearSmoothScroller.targetPosition = aimCallPosition
        linearLayoutManager.startSmoothScroll(linearSmoothScroller)  //scroll to
        // The position payload reaches the three-argument onBindViewHolder. If the row is not
        // bound yet, its later full bind reads highlightPosition instead.
        notifyItemChanged(aimCallPosition, aimCallPosition)
    }

    // stops the highlight if it belongs to this holder.
    override fun onViewDetachedFromWindow(holder: CallRecordViewHolder) {
        if (PatchProxy.proxy(arrayOf(holder), this, changeQuickRedirect, false, 1970).isSupported) return
        super.onViewDetachedFromWindow(holder)
        // Only a holder still at the highlighted position is stopped. stopHighlight also clears
        // highlightPosition, so the row does not highlight again when it comes back.
        if (highlightPosition == holder.adapterPosition) {
            holder.stopHighlight()
        }
    }

    fun cancelHighlight() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1978).isSupported) return
        if (highlightPosition != -1) {
            // Uses the layout position, so a holder is stopped only if one is laid out there;
            // otherwise nothing happens.
            val viewHolder = recyclerView.findViewHolderForLayoutPosition(highlightPosition)
            if (viewHolder != null && viewHolder is CallRecordViewHolder) {
                viewHolder.stopHighlight()
            }
        }
    }

    // ===== adapter view holder =====
    inner class CallRecordViewHolder(private val binding: ItemSaleCallRecordBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by bind. setupPlayButton, showPlayingState, resetProgress and updateProgress read it
         * with !!, so they must run after a bind.
         */
        private var callRecord: CallRecordEntity? = null
        /**
         * Assigned only when the bound record has a non-empty recordUrl; the play click passes it
         * to handlePlay.
         */
        private var videoUrl: String? = null
        /**
         * Formatted record duration set by showIdleVideoState and reused as the left part of the
         * time text.
         */
        private var durationText: String? = null
        /**
         * True from setHighlight(true) until the highlight is stopped or has faded; stopHighlight
         * does nothing while it is false.
         */
        private var highlighted = false
        private var highlightTimer: CountDownTimer? = null
        private var highlightAnimator: ObjectAnimator? = null

        // context
        private val context = itemView.context

        /**
         * Fills the texts, using a fallback string for empty names. The play area is shown only
         * when recordUrl is non-empty, with the status color set to match, and the highlight is
         * applied last.
         */
        fun bind(callRecord: CallRecordEntity, isHighlighted: Boolean) {
            if (PatchProxy.proxy(arrayOf(callRecord, if (isHighlighted) 1.toByte() else 0.toByte()), this, holderChangeQuickRedirect, false, 1950).isSupported) return
            this.callRecord = callRecord
            //basic info
            binding.tvFromName.text = if (callRecord.callerName.isNullOrEmpty()) context.getString(R.string.empty_name) else callRecord.callerName
            binding.tvToName.text = if (callRecord.calleeName.isNullOrEmpty()) context.getString(R.string.empty_name) else callRecord.calleeName
            binding.tvCallNum.text = "坐席号码：${callRecord.virtualNumber}"
            binding.tvCallTime.text = "通话日期：${callRecord.startTime}"
            binding.tvWaitTime.text = "呼叫时长：${DateUtils.formatDuration(callRecord.callDuration)}"
            binding.tvStatus.text = callRecord.billState
            // video play
            if (!callRecord.recordUrl.isNullOrEmpty()) {
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.orange_1))
                binding.videoContainer.visibility = View.VISIBLE
                this.videoUrl = callRecord.recordUrl
                setupPlayButton()
            } else {
                binding.videoContainer.visibility = View.GONE
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.gray_4))
            }
            setHighlight(isHighlighted)
        }

        private fun setupPlayButton() {
            if (PatchProxy.proxy(arrayOf(), this, holderChangeQuickRedirect, false, 1956).isSupported) return
            val callEntity = callRecord!!
            showIdleVideoState(callEntity)
            // The listener reads the videoUrl field at click time, not when the listener is set.
            binding.imgPlayVideo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 1946).isSupported) return
                    handlePlay(videoUrl!!)
                }
            })
        }

        private fun showIdleVideoState(callEntity: CallRecordEntity) {
            if (PatchProxy.proxy(arrayOf(callEntity), this, holderChangeQuickRedirect, false, 1957).isSupported) return
            // In the idle look the playing group is hidden and the default text shows the
            // formatted duration through the sale_call_duration string.
            binding.callGroup.visibility = View.GONE
            binding.tvVideoDefault.visibility = View.VISIBLE
            durationText = DateUtils.formatDuration(callEntity.duration)
            val durationContent = context.getString(R.string.sale_call_duration, durationText)
            binding.tvVideoDefault.text = durationContent
            if (videoUrl.isNullOrEmpty()) {
                binding.imgPlayVideo.visibility = View.VISIBLE
                binding.tvDisableTips.visibility = View.GONE
            } else {
                binding.tvDisableTips.visibility = View.GONE
                binding.imgPlayVideo.visibility = View.VISIBLE
            }
        }

        private fun handlePlay(videoUrl: String) {
            if (PatchProxy.proxy(arrayOf(videoUrl), this, holderChangeQuickRedirect, false, 1959).isSupported) return
            // A tap on a record other than the one in the slot counts as -1 and starts it. For the
            // same record the stored playState decides, and state 1 or any other value does
            // nothing.
            val state = if (playingId == videoUrl) playState else -1
            when (state) {
                -1 -> {
                    EventTracker.newEvent("flyfish_app_leads_detail_call_record_play").send()
                    // The row switches to its playing look before playCall, which takes
                    // adapterPosition as the slot position.
                    showPlayingState()
                    playCall(adapterPosition, videoUrl)
                }
                2 -> {
                    fragment.preloadVideo(videoUrl)
                }
                3 -> {
                    fragment.downloadVideo(videoUrl)
                }
                else -> {
                }
            }
        }

        private fun showPlayingState() {
            if (PatchProxy.proxy(arrayOf(), this, holderChangeQuickRedirect, false, 1951).isSupported) return
            val entity = callRecord!!
            binding.tvVideoDefault.visibility = View.GONE
            binding.callGroup.visibility = View.VISIBLE
            // The total shown is callDuration plus duration, formatted with position 0.
            val totalDuration = entity.callDuration + entity.duration
            val durationContent = "${this.durationText} / ${DateUtils.formatPosition(totalDuration, 0)}"
            binding.tvVideoTime.text = durationContent
            binding.imgPlayVideo.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            binding.progressBar.progress = 0
            // Only the release of a drag acts: the bar's progress, in the same units as
            // onPlayProgress's index, is passed to fragment.setVideoMode.
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    if (PatchProxy.proxy(arrayOf(seekBar), this, changeQuickRedirect, false, 1944).isSupported) return
                    fragment.setVideoMode(seekBar.progress)
                }

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                }
            })
        }

        fun showPauseIcon() {
            if (PatchProxy.proxy(arrayOf(), this, holderChangeQuickRedirect, false, 1955).isSupported) return
            // Used for state 2; besides swapping the icon it hides the progress bar.
            binding.imgPlayVideo.visibility = View.VISIBLE
            binding.imgPlayVideo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_video_pause))
            binding.progressBar.visibility = View.GONE
        }

        fun showPlayIcon() {
            if (PatchProxy.proxy(arrayOf(), this, holderChangeQuickRedirect, false, 1958).isSupported) return
            binding.imgPlayVideo.visibility = View.VISIBLE
            binding.imgPlayVideo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_video_play))
        }

        fun resetProgress() {
            if (PatchProxy.proxy(arrayOf(), this, holderChangeQuickRedirect, false, 1961).isSupported) return
            // Returns the row to idle: play icon, seek bar at 0, then the default duration text
            // from showIdleVideoState.
            binding.progressBar.visibility = View.GONE
            binding.imgPlayVideo.visibility = View.VISIBLE
            binding.imgPlayVideo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_video_play))
            binding.seekBar.progress = 0
            showIdleVideoState(callRecord!!)
        }

        fun setMaxProgress(totalDuration: Int) {
            if (PatchProxy.proxy(arrayOf(totalDuration), this, holderChangeQuickRedirect, false, 1952).isSupported) return
            // Set from onPlayDuration, in the same units later passed to updateProgress.
            binding.seekBar.max = totalDuration
        }

        fun updateProgress(index: Int) {
            if (PatchProxy.proxy(arrayOf(index), this, holderChangeQuickRedirect, false, 1948).isSupported) return
            binding.seekBar.progress = index
            val resultPlayIndex = toSeconds(index)
            val duration = callRecord!!.duration
            val durations = DateUtils.formatPosition(duration, resultPlayIndex)
            // The new local name is not in scope inside its own initializer, so the template reads
            // the durationText field. The right part is formatPosition of the record's duration
            // and the rounded seconds.
            val durationText = "${durationText} / ${durations}"
            binding.tvVideoTime.text = durationText
        }

        // rounds milliseconds to whole seconds
        private fun toSeconds(millis: Int): Int {
            val seconds = (millis / 1000)
            // Example: 2501 gives 2 with a remainder of 501, so the result is 3; 2500 stays 2,
            // because only remainders above 500 round up.
            return if (millis % 1000 > 500) {
                seconds + 1
            } else {
                seconds
            }
        }

        // shows or hides the highlight overlay
        fun setHighlight(highlight: Boolean) {
            if (PatchProxy.proxy(arrayOf(if (highlight) 1.toByte() else 0.toByte()), this, holderChangeQuickRedirect, false, 1953).isSupported) return
            // Stopping first cancels any running timer or fade. A cancelled ObjectAnimator also
            // calls onAnimationEnd, which hides the overlay, so the visibility set below must come
            // after.
            stopHighlight()
            if (highlight) {
                binding.highlightView.visibility = View.VISIBLE
                binding.highlightView.alpha = 1f
                highlighted = true
                startHighlightTimer()
            } else {
                highlighted = false
                binding.highlightView.visibility = View.GONE
            }
        }

        // stops a running highlight timer and fade
        fun stopHighlight() {
            if (PatchProxy.proxy(arrayOf(), this, holderChangeQuickRedirect, false, 1962).isSupported) return
            if (highlighted) {
                highlightTimer?.cancel()
                highlightTimer = null

                highlightAnimator?.cancel()
                highlightAnimator = null

                highlighted = false
                // Also clears the adapter's highlightPosition, so each smoothScrollTo shows the
                // highlight only once.
                highlightPosition = -1
            }
        }

        private fun startHighlightTimer() {
            if (PatchProxy.proxy(arrayOf(), this, holderChangeQuickRedirect, false, 1947).isSupported) return
            // fade the highlight out after 2s
            highlightTimer = object : CountDownTimer(2000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1945).isSupported) return
                    highlightTimer = null
                    startHighlightFade()
                }
            }
            highlightTimer?.start()
        }

        private fun startHighlightFade() {
            if (PatchProxy.proxy(arrayOf(), this, holderChangeQuickRedirect, false, 1949).isSupported) return
            // Alpha goes from 1 to 0 over 800 ms. At the end the overlay is hidden and the holder
            // and adapter highlight state is cleared, the same result a cancel gives.
            highlightAnimator = ObjectAnimator.ofFloat(binding.highlightView, "alpha", 1f, 0f).apply {
                duration = 800
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 1943).isSupported) return
                        binding.highlightView.visibility = View.GONE
                        this@CallRecordViewHolder.highlighted = false
                        this@CallRecordViewHolder.highlightAnimator = null
                        highlightPosition = -1
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit

                    override fun onAnimationRepeat(animation: Animator) = Unit
                })
                start()
            }
        }
    }
}
