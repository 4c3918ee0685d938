/*
 * Keeps one shared, mutable interaction record per group id, holding the digg state and count, the
 * comment, repost and read counts, and the repin and delete flags. Instances come from a static
 * cache, so every caller asking for the same id gets the same object. buildUGCInfo copies a
 * holder's values into that shared object, and a bitmask of skip marks chooses which fields stay
 * untouched. Each setter clamps its input, returns early when nothing changed, and otherwise calls
 * updateTimeStamp. decreaseOriginPostInfo uses the same cache to reach other groups' records and
 * roll back their repost counts.
 */
package com.bytedance.ugc.ugcbase;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.ugc.glue.UGCMath;
import com.bytedance.ugc.glue.UGCTools;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData;
import com.bytedance.ugc.ugcwidget.cache.UGCCache;

public class UGCInfoLiveData extends SimpleUGCLiveData {

	/**
	 * The cache is also its own ValueBuilder and is passed as the builder in get, so buildValue
	 * supplies the instance for an id.
	 */
	private static class Cache extends UGCCache<Long, UGCInfoLiveData> implements UGCCache.ValueBuilder<Long, UGCInfoLiveData>{
		private final static Cache inst = new Cache();

		@Override
		public UGCInfoLiveData buildValue(Long groupId) {
			return new UGCInfoLiveData(groupId);
		}
	}

	/**
	 * Built directly with the constructor rather than through the cache, so this is a different
	 * object from get(0).
	 */
	public static final UGCInfoLiveData DEFAULT = new UGCInfoLiveData(0L);

	/**
	 * 跳过转发数的刷新
	 */
	public static final int SKIP_REPOST_NUM = 1;
	/**
	 * 跳过评论数的刷新
	 */
	public static final int SKIP_COMMENT_NUM = 2;
	/**
	 * 跳过点赞数的刷新
	 */
	public static final int SKIP_DIGG_NUM = 4;
	/**
	 * 跳过点赞状态的刷新
	 */
	public static final int SKIP_DIGG = 8;
	/**
	 * 跳过点赞数和状态的刷新
	 */
	public static final int SKIP_DIGG_INFO = 12;
	/**
	 * 跳过阅读数的刷新
	 */
	public static final int SKIP_READ_NUM = 16;
	/**
	 * 跳过Repin状态的刷新
	 */
	public static final int SKIP_REPIN = 32;
	/**
	 * 跳过delete状态的刷新
	 */
	public static final int SKIP_DELETE = 64;
	/**
	 * SKIP_NONE has no bits set, so every field is copied; SKIP_ALL is -1, so all bits are set and
	 * every test in buildUGCInfo skips.
	 */
	public final static int SKIP_NONE = 0x0;
	/**
	 * 跳过所有的更新
	 */
	public static final int SKIP_ALL = -1;

	/**
	 * Bit 30 lies far above the per-field bits, so it can be merged with them without overlapping
	 * any.
	 */
	public static final int SKIP_ALL_IF_EXIST = 0x40000000;

	public static @NonNull
	UGCInfoLiveData buildUGCInfo(@NonNull InfoHolder holder, int... skipMarks) {

		// The returned object is shared, so fields skipped below keep whatever earlier builds or
		// setters left in them.
		UGCInfoLiveData liveData = UGCInfoLiveData.get(holder.getGroupId());

		int flag = UGCTools.mergeFlag(skipMarks);
		// data already updated before: skip everything when asked to
        UGCInfoLiveData lastLiveData = liveData;
        // Example: with flag SKIP_ALL_IF_EXIST|SKIP_READ_NUM and getValue() at 0, the flag stays
        // as it is and every field except the read count is copied; with getValue() above 0, flag
        // becomes -1 and nothing is copied.
        if (lastLiveData.getValue() > 0 && (flag & SKIP_ALL_IF_EXIST) == SKIP_ALL_IF_EXIST) {
            flag = SKIP_ALL;
        }
		if ((flag & SKIP_REPOST_NUM) == 0) {
			liveData.setRepostNum(holder.getRepostNum());
		}
		if ((flag & SKIP_COMMENT_NUM) == 0) {
			liveData.setCommentNum(holder.getCommentNum());
		}

		// SKIP_DIGG_INFO is 12, so this first branch runs only when both 4 and 8 are clear. With
		// only 8 set, the number alone is written; with only 4 set, setDigg writes the state and
		// shifts the stored count by one; with both set, nothing is written.
		if ((flag & SKIP_DIGG_INFO) == 0) {
			liveData.setDiggInfo(holder.getDiggNum(), holder.isDigg());
		} else if ((flag & SKIP_DIGG_NUM) == 0) {
			liveData.setDiggNum(holder.getDiggNum());
		} else if ((flag & SKIP_DIGG) == 0) {
			liveData.setDigg(holder.isDigg());
		}

		if ((flag & SKIP_READ_NUM) == 0) {
			liveData.setReadNum(holder.getReadNum());
		}

		if ((flag & SKIP_REPIN) == 0) {
			liveData.setRepin(holder.isRepin());
		}

		if ((flag & SKIP_DELETE) == 0) {
			liveData.setDelete(holder.isDelete());
		}

		return liveData;
	}

	public interface InfoHolder {
		@NonNull UGCInfoLiveData buildUGCInfo(int... skipMarks);

		long getGroupId();
		
		boolean isDigg();
		
		int getDiggNum();
		
		int getCommentNum();
		
		int getRepostNum();
		
		int getReadNum();
		
		boolean isRepin();
		
		boolean isDelete();
		
		@Nullable UGCInfoLiveData getUGCInfoLiveData();
	}
	
	
	/**
	 * This is the cache key, and it never changes after construction.
	 */
	private final long groupId;

	public static UGCInfoLiveData get(long groupId){
		return Cache.inst.get(groupId, Cache.inst);
	}

	private UGCInfoLiveData(long groupId) {
		this.groupId = groupId;
	}
	
	public long getGroupId() {return groupId;}

	/**
	 * 是否赞过
	 */
	private boolean digg;
	/**
	 * 赞的个数
	 */
	private int diggNum;

	/**
	 * 评论数
	 */
	private int commentNum;
	/**
	 * 转发数
	 */
	private int repostNum;
	/**
	 * 阅读数
	 */
	private int readNum;
	/**
	 * Repin，收藏or收回
	 */
	private boolean repin;
	/**
	 * 删除
	 */
	private boolean delete;
	
	public boolean isDigg() {
		return digg;
	}

	public void setDigg(boolean digg) {
		// Toggling adjusts the stored count instead of taking a new one: digg false with diggNum
		// 5, then setDigg(true), stores 6 and true.
		if (this.digg == digg) return;
		
		int diggNum = this.diggNum;
		if (digg) {
			diggNum ++;
		} else {
			diggNum --;
		}
		setDiggInfo(diggNum, digg);
	}

	/**
	 * Only 1 counts as digged; any other value means not digged.
	 */
	public void setDigg(int user_digg) {
		setDigg(user_digg == 1);
	}

	public void setDiggInfo(int diggNum, boolean digg) {
		diggNum = UGCMath.max(diggNum, digg ? 1 : 0);// digg过，但后端diggNum可能为0

		// This check runs after the floor is applied, so a repeat of the stored pair leaves the
		// timestamp alone.
		if (this.digg == digg && this.diggNum == diggNum) return;
		
		this.digg = digg;
		this.diggNum = diggNum;
		updateTimeStamp();
	}

	public void setDiggInfo(int diggNum, int user_digg) {
		setDiggInfo(diggNum, user_digg == 1);
	}

	public int getDiggNum() {
		return diggNum;
	}

	public void setDiggNum(int diggNum) {
		setDiggInfo(diggNum, digg);
	}
	/**
	 * comment, repost and read all go through their setters, so they get the same clamping and
	 * change check.
	 */
	public void comment() {
		setCommentNum(this.commentNum + 1);
	}
	public void repost() {
		setRepostNum(this.repostNum + 1);
	}
	public void commentAndRepost() {
		comment();
		repost();
	}
	public void read() {
		setReadNum(this.readNum + 1);
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		// A negative count becomes 0. For example, decrementing a repost count that is already 0
		// yields -1, which is clamped back to 0, so no timestamp update happens.
		if (commentNum < 0) commentNum = 0;
		if (this.commentNum == commentNum) return;
		
		this.commentNum = commentNum;
		updateTimeStamp();
	}

	public int getRepostNum() {
		return repostNum;
	}

	public void setRepostNum(int repostNum) {
		if (repostNum < 0) repostNum = 0;
		if (this.repostNum == repostNum) return;
		
		this.repostNum = repostNum;
		updateTimeStamp();
	}

	public int getReadNum() {
		return readNum;
	}

	public void setReadNum(int readNum) {
		if (readNum < 0) readNum = 0;
		if (this.readNum == readNum) return;

		this.readNum = readNum;
		updateTimeStamp();
	}
	public boolean isRepin() {
		return repin;
	}

	public void setRepin(boolean repin) {
		if (this.repin == repin) return;
		
		this.repin = repin;
		updateTimeStamp();
	}
	public void setRepin(int repin) {
		setRepin(repin == 1);
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		if (this.delete == delete) return;
		
		this.delete = delete;
		updateTimeStamp();
		// The delete-action timestamp is bumped only when this flag actually changed.
		DeleteActionLiveData.get().updateTimeStamp();
	}

	
	/**
	 * These ids are read only by decreaseOriginPostInfo, which ignores any value of 0 or below.
	 */
	private long fwId;
	private long optId;

	public void setFwId(long fwId) {
		this.fwId = fwId;
	}

	public void setOptId(long optId) {
		this.optId = optId;
	}

	/** 原帖转发数减一 **/
	public boolean decreaseOriginPostInfo() {
		boolean result = false;
		// Example: groupId 10, fwId 20 and optId 30 each lose one repost from groups 20 and 30,
		// and the method returns true. When optId equals fwId, the second block is skipped so that
		// group loses only one. When neither block applies, the method returns false.
		if (fwId > 0 && fwId != groupId) {
			UGCInfoLiveData fwLiveData = UGCInfoLiveData.get(fwId);
			fwLiveData.setRepostNum(fwLiveData.getRepostNum() - 1);
			result = true;
		}
		if (optId > 0 && fwId != optId && optId != groupId) {
			UGCInfoLiveData optLiveData = UGCInfoLiveData.get(optId);
			optLiveData.setRepostNum(optLiveData.getRepostNum() - 1);
			result = true;
		}
		return result;
	}
}
