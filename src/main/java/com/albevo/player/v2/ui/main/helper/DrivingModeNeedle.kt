/*
 * Routes "/drivingMode" requests to DrivingModeHelper, opening the car mode dialog with the
 * request's context unless one already exists.
 */
package com.albevo.player.v2.ui.main.helper

import com.lanrenex.base.compass.BaseRouteHandler
import com.lanrenex.base.compass.CompassRequest
import router.Route

/**
 * 行车模式路由
 */
@Route(locations = ["/drivingMode"])
class DrivingModeNeedle : BaseRouteHandler() {
    override fun handle(needle: CompassRequest) {
        val context = needle.context
        DrivingModeHelper.showDrivingDialog(context)
    }
}
