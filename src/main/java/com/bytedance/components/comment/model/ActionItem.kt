package com.bytedance.components.comment.model

import android.view.View

/**
 * 评论的Action按钮
 */
class ActionItem(val text:String,val clickListener: View.OnClickListener)
