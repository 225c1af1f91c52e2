package com.xo.xdatasource.impl.legal.data.video

import com.google.gson.JsonObject
import com.sfog.StringFog
import com.xo.xdatasource.impl.legal.data.IOperator
import com.xo.xdatasource.impl.legal.data.service.VideoParseHelper
import com.xo.xdatasource.impl.legal.data.utils.ResponseUtil
import com.xo.xdatasource.impl.legal.data.utils.hasExpandParams
import com.xo.xdatasource.impl.legal.data.utils.parseExpandParams
import com.xo.xutils.getInt
import com.xo.xutils.getJsonArray
import com.xo.xutils.getString
import com.xo.xutils.parseJsonObject
import com.xo.xutils.toJsonString

/**
 * 相关视频接口 - 仅获取相关视频列表，无视频详情
 */
class LegalRelatedVideo : IOperator {
    
    override suspend fun parse(data: JsonObject, params: JsonObject): JsonObject? {
        // 解析视频列表
        val videoList = VideoParseHelper.formatVideos(data.getJsonArray(StringFog.tf("")))
        
        // 从扩展参数中取页码，并取出需要带到下一页的值
        val page = getInt(1, parseExpandParams(params), StringFog.tf(""))
        val forwardedValue = if (hasExpandParams(params)) {
            parseExpandParams(params).getString(StringFog.tf(""), "")
        } else {
            parseJsonObject(params.getString(StringFog.tf(""), ""))
                .getString(StringFog.tf(""), "")
        }
        
        // 构建返回数据
        val relatedVideoBody = JsonObject().apply {
            add(StringFog.tf(""), videoList)
            
            val paginationInfo = JsonObject()
            if (videoList.size() >= 20) {
                val nPage = page + 1
                val nextParams = JsonObject().apply {
                    addProperty(StringFog.tf(""), nPage)
                    addProperty(StringFog.tf(""), forwardedValue)
                }
                paginationInfo.addProperty(StringFog.tf(""), toJsonString(nextParams))
            }
            add(StringFog.tf(""), paginationInfo)
        }
        
        return ResponseUtil.successResponse(relatedVideoBody)
    }
}
