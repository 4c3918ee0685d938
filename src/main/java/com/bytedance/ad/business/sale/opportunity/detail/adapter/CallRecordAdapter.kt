/*
 * Lists call records in a RecyclerView and lets the recording of one record at a time be played
 * through the hosting fragment. The adapter registers itself as the fragment's playback listener.
 * A row click goes through startPlayback to fragment.loadVideo, and the fragment's state, duration
 * and progress callbacks come back here to be forwarded to the holder at playingPosition.
 * playingPosition, playUrl and playState form the shared playback state, which clearPlayback
 * resets. That happens when the playing row scrolls out of view, when playback ends and on an
 * error. Holders are inner, so they read this state and call startPlayback directly.
 */
package com.bytedance.ad.business.sale.opportunity.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.sale.entity.CallRecordEntity
import com.bytedance.ad.business.sale.opportunity.detail.OpportunityCallRecordFragment
import com.bytedance.ad.crm.R
import com.bytedance.ad.video.CallRecordListener
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.crm.binding.ItemSaleCallRecordBinding
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.widget.toast.ToastUtils
import java.util.Date

class CallRecordAdapter(
    val fragment: OpportunityCallRecordFragment,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<CallRecordAdapter.CallRecordViewHolder>(), CallRecordListener {

    private var records: List<CallRecordEntity>? = null
    /**
     * Adapter position of the row whose recording was started; -1 means nothing is loaded or
     * playing.
     */
    private var playingPosition: Int = -1
    private var playUrl: String? = null
    /**
     * Last state reported by the fragment, stored only for 1, 2 and 3; it stays -1 from
     * startPlayback until the first callback arrives.
     */
    private var playState: Int = -1

    init {
        // Makes this adapter the receiver of the fragment's playback callbacks, which drive every
        // control change after a click.
        fragment.setVideoListener(this)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Because playState is still -1 until the fragment reports a state, scrolling
                // right after a click does not cancel the pending load.
                if (playingPosition != -1 && playState != -1) {
                    (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                        // If the layout manager is not a LinearLayoutManager, the cast yields null
                        // and scrolling never stops playback.
                        val firstVisibleItem = it.findFirstVisibleItemPosition()
                        val lastVisibleItem = it.findLastVisibleItemPosition()
                        // Stop playback once the playing item is scrolled out of view
                        if (firstVisibleItem > playingPosition || lastVisibleItem < playingPosition) {
                            // Example: with rows 3 to 8 visible and playingPosition 10,
                            // lastVisibleItem is below 10, so the row is reset if still attached,
                            // the player is released and the state cleared.
                            findCurrentHolder()?.resetControls()
                            fragment.releaseVideo()
                            clearPlayback()
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns null when nothing plays or when that position has no attached holder; callers then
     * skip the view update but still change state.
     */
    private fun findCurrentHolder(): CallRecordViewHolder? {
        return if (playingPosition == -1) {
            null
        } else {
            recyclerView.findViewHolderForAdapterPosition(playingPosition) as? CallRecordViewHolder
        }
    }

    /**
     * A null list and an empty list both show the fragment's empty view; playback state is left as
     * it is.
     */
    fun setRecords(records: List<CallRecordEntity>?) {
        this.records = records
        updateEmptyView()
        notifyDataSetChanged()
    }

    private fun updateEmptyView() {
        if (records.isNullOrEmpty()) {
            fragment.showEmptyView()
        } else {
            fragment.hideEmptyView()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CallRecordViewHolder {
        val binding = ItemSaleCallRecordBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CallRecordViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, which keeps onBindViewHolder's records!! from running
        // before setRecords supplies a list.
        return records?.size ?: 0
    }

    override fun onBindViewHolder(
        holder: CallRecordViewHolder,
        position: Int
    ) {
        holder.bind(records!![position])
    }

    override fun onPlayProgress(progress: Int) {
        findCurrentHolder()?.updateProgress(progress)
    }

    override fun onPlayDuration(max: Int) {
        findCurrentHolder()?.setMaxProgress(max)
    }

    // 1: ready to play, 2: playing, 3: paused, 4 and 5: playback ended
    override fun onPlayStateChanged(playState: Int) {
        val holder = findCurrentHolder()
        when (playState) {
            1 -> {
                this.playState = playState
                // playUrl was set by startPlayback before loadVideo, so the ready state plays that
                // same URL.
                fragment.playVideo(playUrl!!)
            }
            2 -> {
                this.playState = playState
                holder?.showPlayState()
            }
            3 -> {
                this.playState = playState
                holder?.showPauseState()
            }
            // End states reset the row and clear all playback fields without storing playState, so
            // the next click on any row starts a fresh load.
            4, 5 -> {
                holder?.resetControls()
                clearPlayback()
            }
        }
    }

    override fun onPlayError(msg: String) {
        // The row returns to its default view before the fragment's message is shown as a toast.
        findCurrentHolder()?.resetControls()
        clearPlayback()
        ToastUtils.showToast(fragment.requireContext(), msg)
    }

    private fun clearPlayback() {
        playingPosition = -1
        playUrl = null
        playState = -1
    }

    private fun startPlayback(position: Int, url: String) {
        // The old row is reset before playingPosition is overwritten, since findCurrentHolder
        // finds it through that field.
        if (playingPosition != -1) {
            findCurrentHolder()?.resetControls()
        }
        playingPosition = position
        playUrl = url
        // Clearing playState makes this row count as loading until the fragment reports state 1.
        playState = -1
        fragment.loadVideo(url)
    }

    inner class CallRecordViewHolder(private val binding: ItemSaleCallRecordBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context: Context = itemView.context
        /**
         * Set by bind; resetControls, showDefaultState and showLoading read it with !!, so they
         * need bind to have run first.
         */
        private var record: CallRecordEntity? = null
        private var recordUrl: String? = null
        /**
         * Formatted recording length from showDefaultState, reused as the first half of the time
         * label while loading and playing.
         */
        private var totalCallTimeText: String? = null

        fun bind(record: CallRecordEntity) {
            this.record = record
            binding.tvFromName.text = if (record.callerName.isNullOrEmpty()) {
                context.getString(R.string.empty_name)
            } else {
                record.callerName
            }
            binding.tvToName.text = if (record.calleeName.isNullOrEmpty()) {
                context.getString(R.string.empty_name)
            } else {
                record.calleeName
            }
            binding.tvCallNum.text = "\u5750\u5e2d\u53f7\u7801\uff1a" + record.virtualNumber
            // startTime holds seconds as text: "60" becomes Date(60000); a missing value shows a
            // dash, and a non-numeric one throws in toLong.
            val callTimeText = if (record.startTime.isNullOrEmpty()) {
                "\u901a\u8bdd\u65e5\u671f\uff1a - "
            } else {
                "\u901a\u8bdd\u65e5\u671f\uff1a" + DateUtils.formatDate(
                    Date(record.startTime!!.toLong() * 1000),
                    "yyyy-MM-dd HH:mm"
                )
            }
            binding.tvCallTime.text = callTimeText
            binding.tvWaitTime.text =
                "\u547c\u53eb\u65f6\u957f\uff1a" + DateUtils.formatDuration(record.callDuration)
            binding.tvStatus.text = record.billState

            // The player area appears only for billStateValue 6 or 7 with a non-empty recordUrl;
            // the return skips the hide-and-gray branch below.
            if ((record.billStateValue == 6 || record.billStateValue == 7) && !record.recordUrl.isNullOrEmpty()) {
                binding.tvStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.orange_1))
                binding.videoContainer.visibility = View.VISIBLE
                recordUrl = record.recordUrl
                setupPlayButton()
                return
            }
            binding.videoContainer.visibility = View.GONE
            binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.gray_4))
        }

        private fun setupPlayButton() {
            showDefaultState(record!!)
            // The listener is set again on each bind, so a recycled holder plays the URL of the
            // record it now shows.
            binding.imgPlayVideo.setOnClickListener {
                onPlayClick(recordUrl!!)
            }
        }

        private fun showDefaultState(entity: CallRecordEntity) {
            binding.callGroup.visibility = View.GONE
            binding.tvVideoDefault.visibility = View.VISIBLE
            val formatTotalCallTime = DateUtils.formatDuration(entity.duration)
            totalCallTimeText = formatTotalCallTime
            binding.tvVideoDefault.text = context.getString(R.string.sale_call_duration, formatTotalCallTime)
            if (recordUrl.isNullOrEmpty()) {
                binding.imgPlayVideo.visibility = View.VISIBLE
                binding.tvDisableTips.visibility = View.GONE
            } else {
                binding.tvDisableTips.visibility = View.GONE
                binding.imgPlayVideo.visibility = View.VISIBLE
            }
        }

        private fun onPlayClick(url: String) {
            // A row sees the shared playState only when its URL is the loaded one; others count as
            // idle. Example: row A playing in state 2, a click on row B gives -1, so B starts and
            // startPlayback resets A. State 1 matches no branch, so clicks while ready do nothing,
            // and rows sharing a URL share state.
            val state = if (playUrl == url) playState else -1
            when (state) {
                -1 -> {
                    EventTracker.newEvent("flyfish_app_oppertunity_detail_call_record_play").send()
                    showLoading()
                    // adapterPosition is the holder's current position and becomes
                    // playingPosition, which findCurrentHolder later uses to reach this row.
                    startPlayback(adapterPosition, url)
                }
                2 -> fragment.preloadVideo(url)
                3 -> fragment.downloadVideo(url)
            }
        }

        private fun showLoading() {
            val record = this.record!!
            binding.tvVideoDefault.visibility = View.GONE
            binding.callGroup.visibility = View.VISIBLE
            // The total covers waiting plus talking, e.g. callDuration 5 and duration 60 give 65
            // seconds.
            val totalSeconds = record.callDuration + record.duration
            // Before any progress arrives, the label pairs the recording length with the total
            // seconds given to formatPosition with position 0.
            binding.tvVideoTime.text = totalCallTimeText + " / " + DateUtils.formatPosition(totalSeconds, 0)
            binding.imgPlayVideo.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            binding.progressBar.progress = 0
            // Replaced on each load; when the user lets go of the bar, its progress value is
            // passed to fragment.setVideoMode.
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    fragment.setVideoMode(seekBar.progress)
                }

                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }

        fun showPlayState() {
            binding.imgPlayVideo.visibility = View.VISIBLE
            // Playing shows the pause icon and hides the loading spinner that showLoading
            // displayed.
            binding.imgPlayVideo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_video_pause))
            binding.progressBar.visibility = View.GONE
        }

        fun showPauseState() {
            binding.imgPlayVideo.visibility = View.VISIBLE
            binding.imgPlayVideo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_video_play))
        }

        fun resetControls() {
            binding.progressBar.visibility = View.GONE
            binding.imgPlayVideo.visibility = View.VISIBLE
            binding.imgPlayVideo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_video_play))
            // showDefaultState then hides the control group and shows the recording-length text
            // again.
            binding.seekBar.progress = 0
            showDefaultState(record!!)
        }

        fun setMaxProgress(max: Int) {
            // The max comes from onPlayDuration, in the same units as the progress values from
            // onPlayProgress.
            binding.seekBar.max = max
        }

        fun updateProgress(progress: Int) {
            binding.seekBar.progress = progress
            // Progress is treated as milliseconds: 2600 gives 2 seconds with remainder 600, so 3.
            val seconds = roundToSeconds(progress)
            val elapsedText = DateUtils.formatPosition(record!!.duration, seconds)
            binding.tvVideoTime.text = totalCallTimeText + " / " + elapsedText
        }

        // Milliseconds to seconds, rounding up when the remainder exceeds half a second
        private fun roundToSeconds(millis: Int): Int {
            val seconds = millis / 1000
            // Example: 1501 gives 2 but 1500 gives 1, because only a remainder above 500 rounds
            // up.
            return if (millis % 1000 > 500) seconds + 1 else seconds
        }
    }
}
