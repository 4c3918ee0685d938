/*
 * Converts a protobuf block, a titled group of video cells with actions and background images,
 * into a storable object. Cells arrive in two shapes, nested cell lists and a flat cell array, and
 * each shape is parsed through its own type. Actions and background images are rebuilt the same
 * way.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;
import com.alvabex.storage.database.DBData;

import java.util.ArrayList;
import java.util.List;

@DBData
public class Block {
    public long id;
    public String name; // block名称
    public String title; // block标题
    public int type; // block的类型
    public int style; // block样式
    public long displayControl; // block的显示控制
    public List<LVideoCellList> lvideoCellLists; // 视频cell列表
    public List<LVideoCell> cells;
    public long offset;
    public BlockActionInfo[] actionList; // 操作信息
    public boolean isHidden;
    public int showNum;
    public ImageUrl[] bgImage;
    public int feedRank;
    public int feedNextBlockStyle;

    public void parseFromPb(LvideoCommon.Block block) {
        if (null == block) {
            return;
        }

        this.id = block.id;
        this.name = block.name;
        this.title = block.title;
        this.type = block.type;
        this.style = block.style;
        this.displayControl = block.displayControl;

        // A null or empty cellsList leaves lvideoCellLists unchanged. Null entries are skipped, so
        // three entries with one null give a two-item list.
        if (null != block.cellsList && block.cellsList.length > 0) {
            List<LVideoCellList> lvideoCellLists = new ArrayList<LVideoCellList>();

            for (int index = 0; index < block.cellsList.length; index++) {
                if (null != block.cellsList[index]) {
                    LVideoCellList videoCellList = new LVideoCellList();
                    videoCellList.parseFromPb(block.cellsList[index]);

                    lvideoCellLists.add(videoCellList);
                }
            }

            this.lvideoCellLists = lvideoCellLists;
        }
        // Unlike cellsList, an empty cells array still yields an empty list. Null entries are
        // passed on to LVideoCell.parseFromPb rather than skipped.
        if (null != block.cells) {
            List<LVideoCell> lvideoCells = new ArrayList<LVideoCell>();
            for (int index = 0; index < block.cells.length; index++) {
                LVideoCell cell = new LVideoCell();
                cell.parseFromPb(block.cells[index]);
                lvideoCells.add(cell);
            }
            this.cells = lvideoCells;
        }

        this.offset = block.offset;

        if (null != block.actionList) {
            // Every actionList entry must be non-null, because BlockActionInfo.parseFromPb reads
            // its fields without a check.
            BlockActionInfo[] actionList = new BlockActionInfo[block.actionList.length];
            for (int i = 0; i < actionList.length; i++) {
                BlockActionInfo info = new BlockActionInfo();
                info.parseFromPb(block.actionList[i]);
                actionList[i] = info;
            }
            this.actionList = actionList;
        }

        this.isHidden = block.isHidden;
        this.showNum = block.showNum;

        // Background images get one ImageUrl per source slot, in the same order.
        if (null != block.bgImage) {
            this.bgImage = new ImageUrl[block.bgImage.length];
            for (int i = 0; i < bgImage.length; i++) {
                ImageUrl imageUrl = new ImageUrl();
                imageUrl.parseFromPb(block.bgImage[i]);
                bgImage[i] = imageUrl;
            }
        }
    }

}
