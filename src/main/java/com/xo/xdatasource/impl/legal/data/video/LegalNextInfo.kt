package com.xo.xdatasource.impl.legal.data.video

import com.google.gson.JsonObject
import com.sfog.StringFog
import com.xo.xdatasource.impl.legal.data.IOperator
import com.xo.xdatasource.impl.legal.data.service.VideoParseHelper
import com.xo.xdatasource.impl.legal.data.utils.ResponseUtil
import com.xo.xdatasource.impl.legal.data.utils.formatCount
import com.xo.xdatasource.impl.legal.data.utils.parseExpandParams
import com.xo.xutils.getInt
import com.xo.xutils.getJsonArray
import com.xo.xutils.getLong
import com.xo.xutils.getString
import com.xo.xutils.isNullOrEmpty
import com.xo.xutils.toJsonString
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 下一个视频信息接口
 */
class LegalNextInfo : IOperator {
    
    override suspend fun parse(data: JsonObject, params: JsonObject): JsonObject? {
        // 解析视频列表
        val videoList = VideoParseHelper.formatVideos(data.getJsonArray(StringFog.tf("")))
        
        // 从扩展参数中取页码
        val page = getInt(1, parseExpandParams(params), StringFog.tf(""))
        
        val copiedText = data.getString(StringFog.tf(""), "")
        
        val rawCount = data.getLong(StringFog.tf(""), 0L)
        val count = data.getLong(StringFog.tf(""), 0L)
        val timestamp = data.getLong(StringFog.tf(""), 0L)
        
        // 格式化数据（时间戳为秒级）
        val formattedCount = formatCount(count)
        val formattedTime = SimpleDateFormat(StringFog.tf(""), Locale.US).format(timestamp * 1000)
        
        // 向详情数据写入字段
        val videoDetailData = VideoParseHelper.parseVideo(data)
        if (videoDetailData != null) {
            videoDetailData.addProperty(
                StringFog.tf(""),
                copiedText
            )
            videoDetailData.addProperty(
                StringFog.tf(""),
                formattedTime
            )
            videoDetailData.addProperty(
                StringFog.tf(""),
                formattedCount
            )
            videoDetailData.addProperty(
                StringFog.tf(""),
                rawCount
            )
        }
        
        // 构建返回数据
        val nextInfoBody = videoDetailData?.let { detailData ->
            JsonObject().apply {
                if (!videoList.isNullOrEmpty()) {
                    detailData.add(StringFog.tf(""), videoList)
                }
                add(StringFog.tf(""), detailData)
                
                val paginationInfo = JsonObject()
                if (videoList.size() >= 20) {
                    val nPage = page + 1
                    val nextParams = JsonObject().apply {
                        addProperty(StringFog.tf(""), nPage)
                    }
                    paginationInfo.addProperty(StringFog.tf(""), toJsonString(nextParams))
                }
                add(StringFog.tf(""), paginationInfo)
            }
        }
        
        return if (nextInfoBody != null) {
            ResponseUtil.successResponse(nextInfoBody)
        } else {
            ResponseUtil.buildResponse(10000, data, StringFog.tf(""))
        }
    }
}
