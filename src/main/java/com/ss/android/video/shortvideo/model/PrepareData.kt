package com.ss.android.video.shortvideo.model

// local vid url key ready2render
data class PrepareData(val videoId:String,val url:String,val localPath:String,val ready2Render:Boolean,val key:String)
