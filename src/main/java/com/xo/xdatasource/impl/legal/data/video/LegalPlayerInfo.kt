package com.xo.xdatasource.impl.legal.data.video

import com.google.gson.JsonObject
import com.sfog.StringFog
import com.xo.xdatasource.impl.legal.data.IOperator
import com.xo.xdatasource.impl.legal.data.service.VideoParseHelper
import com.xo.xdatasource.impl.legal.data.utils.ResponseUtil
import com.xo.xdatasource.impl.legal.data.utils.formatCount
import com.xo.xutils.getLong
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 播放器信息接口 - 仅获取视频详情，无推荐列表
 */
class LegalPlayerInfo : IOperator {
    
    override suspend fun parse(data: JsonObject, params: JsonObject): JsonObject? {
        val count = data.getLong(StringFog.tf(""), 0L)
        val timestamp = data.getLong(StringFog.tf(""), 0L)
        
        // 格式化数据（时间戳为秒级）
        val formattedCount = formatCount(count)
        val formattedTime = SimpleDateFormat(StringFog.tf(""), Locale.US).format(timestamp * 1000)
        
        // 向详情数据写入字段
        val videoDetailData = VideoParseHelper.parseVideo(data)
        if (videoDetailData != null) {
            videoDetailData.addProperty(StringFog.tf(""), formattedCount)
            videoDetailData.addProperty(StringFog.tf(""), formattedTime)
        }
        
        return JsonObject().apply {
            add(StringFog.tf(""), videoDetailData)
        }.let { responseData ->
            ResponseUtil.successResponse(responseData)
        }
    }
}
