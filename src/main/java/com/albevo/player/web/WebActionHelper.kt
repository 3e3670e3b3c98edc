/*
 * Turns JSON action strings and URLs into app actions: social shares through the Umeng SDK, in-app
 * page routes, phone dialing, QQ intents and a customer-service page. The object holds no state,
 * so its methods can be called in any order. routeWebUrl is the main entry: it parses the JSON,
 * URL-decodes the "url" value to read its scheme, then dispatches on that scheme. shareFromJson
 * chooses a text, web-link or image share, and each private share method maps a platform string to
 * a SHARE_MEDIA target. shareH5ModelAsync fetches a share model through a WorkPoolAgent and hands
 * it to shareH5Model.
 */
package com.albevo.player.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import app.navigation.UrlRouter
import app.settings.ChannelStore
import com.albevo.fm.R
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.v2.business.h5.model.H5ShareModelV2
import com.albevo.player.v2.third.push.umeng.UmengManager
import com.albevo.player.web.helper.MonitorUrlUtils
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.json.JSONException
import org.json.JSONObject
import util.StringUtils

object WebActionHelper {

    @JvmStatic
    fun removeQueryParams(url: String, vararg params: String): String {
        // Rebuilds the query without the given parameter names
        val uri = Uri.parse(url)
        val paramNames = params.toList()
        val builder = uri.buildUpon().clearQuery()
        // An opaque uri such as "mailto:x" has no hierarchical query, so no parameters are added
        // back.
        if (!uri.isOpaque()) {
            for (key in uri.queryParameterNames) {
                if (!paramNames.contains(key)) {
                    // getQueryParameter returns only the first decoded value, and
                    // appendQueryParameter encodes it again. So "a=1&a=2" comes back as just
                    // "a=1".
                    builder.appendQueryParameter(key, uri.getQueryParameter(key))
                }
            }
        }
        return builder.build().toString()
    }

    /**
     * Reads the keys "type", "platform", "text", "url", "title", "thumb", "desc" and "image" from
     * the JSON. A type of "text" shares plain text. Otherwise an empty "image" shares a web link,
     * and a non-empty one shares an image.
     */
    @JvmStatic
    fun shareFromJson(context: Context, json: String?) {
        if (StringUtils.isEmpty(json)) {
            return
        }
        // Sharing needs an Activity, so any other context returns without sharing and without an
        // error.
        if (context !is Activity) {
            return
        }
        try {
            val jsonObject = JSONObject(json)
            val image = jsonObject.optString("image")
            if (StringUtils.equals(jsonObject.optString("type"), "text")) {
                // 分享纯文本
                shareText(
                    context as Activity,
                    jsonObject.optString("platform"),
                    jsonObject.optString("text")
                )
            } else {
                // optString returns "" for a missing key, so absent fields become empty strings
                // rather than null.
                if (StringUtils.isEmpty(image)) {
                    val web = UMWeb(jsonObject.optString("url"))
                    web.setTitle(jsonObject.optString("title"))
                    val thumbBit = UMImage(context, jsonObject.optString("thumb"))
                    web.setThumb(thumbBit)
                    web.setDescription(jsonObject.optString("desc"))
                    shareWebLink(
                        context as Activity,
                        jsonObject.optString("platform"),
                        web
                    )
                } else {
                    // Only values starting with "data:image/" are decoded here into a Bitmap. Any
                    // other non-empty value is passed to UMImage as a string.
                    val imageBitmap = if (image.startsWith("data:image/")) {
                        UMImage(context, WebActionHelper.decodeBase64Image(image))
                    } else {
                        UMImage(context, image)
                    }
                    imageBitmap.setTitle(jsonObject.optString("title"))
                    val thumbBit = UMImage(context, jsonObject.optString("thumb"))
                    imageBitmap.setThumb(thumbBit)
                    imageBitmap.setDescription(jsonObject.optString("desc"))
                    shareImage(
                        context as Activity,
                        jsonObject.optString("platform"),
                        imageBitmap,
                        jsonObject.optString("text")
                    )
                }
            }
        } catch (e: JSONException) {
            // Only malformed JSON is caught here. It is printed, and nothing is shared.
            e.printStackTrace()
        }
    }

    /**
     * For example, "data:image/png;base64,<data>" becomes "<data>", which is then decoded with
     * NO_WRAP into bytes for BitmapFactory.
     */
    private fun decodeBase64Image(base64Str: String): Bitmap? {
        // Strip the data URI prefix of any supported image type
        val base64Data = base64Str.replace("data:image/png;base64,", "")
            .replace("data:image/jpeg;base64,", "")
            .replace("data:image/jpg;base64,", "")
            .replace("data:image/webp;base64,", "")
            .replace("data:image/gif;base64,", "")
            .replace(Regex("^data:image/[^;,]*;base64,"), "")
        // Any image data URI prefix is stripped; BitmapFactory returns null when the
        // remaining bytes are not a decodable image.
        val imageByte = Base64.decode(base64Data, Base64.NO_WRAP)
        return BitmapFactory.decodeByteArray(imageByte, 0, imageByte.size)
    }

    /**
     * Maps "weixin", "wx_circle", "qq_zone" and "qq" to their SHARE_MEDIA targets. Any other
     * value, including "", keeps the WEIXIN default, so "wechat" still shares to WEIXIN.
     */
    private fun shareWebLink(activity: Activity, platform: String, web: UMWeb) {
        var target = SHARE_MEDIA.WEIXIN
        when (platform) {
            "weixin" -> target = SHARE_MEDIA.WEIXIN
            "wx_circle" -> target = SHARE_MEDIA.WEIXIN_CIRCLE
            "qq_zone" -> target = SHARE_MEDIA.QZONE
            "qq" -> target = SHARE_MEDIA.QQ
            else -> {}
        }
        UmengManager.getInstance().newShareAction(activity)
            .setPlatform(target)
            .withMedia(web)
            .share()
    }

    /**
     * Builds a plain ShareAction instead of using the UmengManager factory. It uses the same
     * platform mapping and WEIXIN default as the other share methods.
     */
    private fun shareText(activity: Activity, platform: String, text: String) {
        var target = SHARE_MEDIA.WEIXIN
        when (platform) {
            "weixin" -> target = SHARE_MEDIA.WEIXIN
            "wx_circle" -> target = SHARE_MEDIA.WEIXIN_CIRCLE
            "qq_zone" -> target = SHARE_MEDIA.QZONE
            "qq" -> target = SHARE_MEDIA.QQ
            else -> {}
        }
        ShareAction(activity).withText(text).setPlatform(target).share()
    }

    /**
     * Sends the image and the caption text in one share action, using the same platform mapping as
     * shareWebLink.
     */
    private fun shareImage(activity: Activity, platform: String, imageBit: UMImage, text: String) {
        var target = SHARE_MEDIA.WEIXIN
        when (platform) {
            "weixin" -> target = SHARE_MEDIA.WEIXIN
            "wx_circle" -> target = SHARE_MEDIA.WEIXIN_CIRCLE
            "qq_zone" -> target = SHARE_MEDIA.QZONE
            "qq" -> target = SHARE_MEDIA.QQ
            else -> {}
        }
        UmengManager.getInstance().newShareAction(activity)
            .setPlatform(target)
            .withMedia(imageBit)
            .withText(text)
            .share()
    }

    /**
     * Uses only the weixin section of the model and returns silently when it is null. The
     * thumbnail is loaded from weixin.image, and the link points to weixin.url.
     */
    @JvmStatic
    fun shareH5Model(data2: H5ShareModelV2, activityReal: Activity) {
        // Always share Wechat
        val weixin = data2.weixin ?: return
        val thumb = UMWeb(weixin.url).apply {
            title = weixin.title
            setThumb(UMImage(activityReal, weixin.image))
            description = weixin.desc
        }
        UmengManager.getInstance().newShareAction(activityReal)
            .setPlatform(SHARE_MEDIA.WEIXIN)
            .withMedia(thumb)
            .share()
    }

    /**
     * The "name" value depends on loginType: 1 gives the nickname, 0 gives a guest label, and any
     * other value leaves "". A null userId or phone becomes "".
     */
    @JvmStatic
    fun getMeiQiaJson2(): JSONObject {
        var accountName: String? = ""
        // 0 is a guest login
        when (AccountManager.getInstance().loginType) {
            1 -> accountName = AccountManager.getInstance().nickname
            0 -> accountName = "游客"
            else -> {}
        }
        val channel = ChannelStore.getChannel()
        val brandModel = "${Build.BRAND} ${Build.MODEL}"
        val sdkVersion = Build.VERSION.SDK_INT
        // For example, channel "c1", brand "B", model "M" and SDK 30 give a comment of
        // "版本号:c1,设备信息:B M,系统信息:30".
        return JSONObject()
            .put("name", accountName)
            .put("uid", AccountManager.getInstance()?.userId ?: "")
            .put("tel", AccountManager.getInstance()?.phone ?: "")
            .put("comment", "版本号:$channel,设备信息:$brandModel,系统信息:$sdkVersion")
    }

    @JvmStatic
    fun buildRewardVideoJson(url: String): String {
        // {"url":<url>,"type":"reward_video"}
        val json = JSONObject()
        // JSONObject escapes any quotes or control characters in the url when toString builds the
        // text.
        json.put("url", url)
        json.put("type", "reward_video")
        return json.toString()
    }

    /** The routeWebUrl action that opens a page: {"url":<url>}. */
    @JvmStatic
    fun buildUrl(url: String?): String = JSONObject().put("url", url ?: "").toString()

    /**
     * The whole metadata JSON goes into one "metadata" query parameter, and appendQueryParameter
     * percent-encodes it. UrlRouter.open then handles the finished https url.
     */
    @JvmStatic
    fun openCustomerService(context: Context) {
        val meiQiaUrl = Uri.parse("https://support-chat.example").buildUpon()
            .appendQueryParameter("metadata", getMeiQiaJson2().toString())
            .toString()
        UrlRouter.open(context, meiQiaUrl)
    }

    @JvmStatic
    fun normalizeHashUrl(url: String): String {
        // Moves the hash fragment to the end of the url
        if (!url.contains("#")) {
            return url
        }
        val tempUrlArray = url.split("#")
        var hashName = tempUrlArray[1]
        // This checks the whole url, so a "?" that comes before the "#" also enters this branch.
        // Splitting a hash that has no "?" leaves it unchanged.
        if (url.contains("?")) {
            val hashArray = hashName.split("?")
            hashName = hashArray[0]
        }
        // replace removes every occurrence of "#hash", not only the first one.
        val baseUrl = url.replace("#$hashName", "")
        return "$baseUrl#$hashName"
    }

    /**
     * A null activity returns before any work is queued. On success, the fetched model goes to
     * shareH5Model for that same activity. onError returns false for every failure, and nothing is
     * shown to the user.
     */
    @JvmStatic
    fun shareH5ModelAsync(activity: Activity?, workpool: WorkPoolAgent) {
        if (activity == null) {
            return
        }
        workpool.work {
            DomainFacade.getInstance().domain().h5Business().getShareModel()
        }.onSuccess { data: H5ShareModelV2 ->
            shareH5Model(data, activity)
        }.onError {
            false
        }.apply()
    }

    /**
     * The intent carries only the url and NEW_TASK, so any context can start it. Any failure to
     * start it, such as no app handling the url, shows a "QQ not installed" toast.
     */
    private fun openQqUrl(context: Context, url: String) {
        val intent = Intent()
        intent.data = Uri.parse(url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showText(context, "未安装QQ")
        }
    }

    /**
     * The decoded url is used only to read the scheme. Later branches mostly pass on the raw "url"
     * string. Flags apply only to http and https routes. The bridge, when present, adds mock
     * progress and handles popup and payment urls.
     */
    @JvmStatic
    @JvmOverloads
    fun routeWebUrl(
        context: Context?,
        json: String?,
        bridge: WebBridge? = null,
        flags: Int? = null
    ) {
        if (context == null) return
        if (json == null) return
        try {
            val jsonObject = JSONObject(json)
            var url = jsonObject.optString("url")
            val sign = jsonObject.optString("sign")
            val backMode = jsonObject.optString("back_mode")
            val onShowRefresh = jsonObject.optBoolean("on_show_refresh")
            val fullScreen = jsonObject.optString("fullScreen")
            val type = jsonObject.optString("type")
            // An empty url shows a toast but does not return here. It parses with no scheme, so
            // the scheme check below returns.
            if (StringUtils.isEmpty(url)) {
                ToastUtils.show(context, R.string.jump_empty)
            }
            val decodeUrl = URLDecoder.decode(url, "UTF-8")
            var uri = Uri.parse(decodeUrl)
            var scheme = uri.scheme
            if (scheme == null) scheme = ""
            if (StringUtils.isEmpty(scheme)) return
            if (StringUtils.equals(scheme, "kuaiyinfm")) {
                // Replaces every "kuaiyinfm" in the raw url, not only the scheme, so the raw url
                // and the rebuilt uri both carry the "albevo" scheme.
                url = url.replace(scheme, "albevo")
                uri = uri.buildUpon().scheme("albevo").build()
                scheme = "albevo"
            }
            // Each branch returns, so at most one route, intent or open call happens per message.
            when (scheme) {
                "http", "https" -> {
                    // Web links open in the in-app /web page
                    val builder = RouteBuilder(context, "/web")
                    // Flags are applied only on this plain web route, not on the albevo routes.
                    if (flags != null) {
                        builder.withFlags(flags)
                    }
                    builder.withBoolean("on_show_refresh", onShowRefresh)
                    builder.withString("fullScreen", fullScreen)
                    builder.withString("url", url)
                    builder.withString("back_mode", backMode)
                    builder.withString("sign", sign)
                    if (bridge != null) {
                        MonitorUrlUtils.handleMockProgress(builder, jsonObject, bridge)
                    }
                    UrlRouter.route(builder)
                    return
                }
                "albevo" -> {
                    val isAlbevoWeb = url.startsWith("albevo://web")
                    if (isAlbevoWeb) {
                        val decodeUrl2 = URLDecoder.decode(url, "UTF-8")
                        val webUrl = decodeUrl2.substringAfter("web_url=", "")
                        val builder = RouteBuilder(context, "/web")
                        builder.withBoolean("on_show_refresh", onShowRefresh)
                        builder.withString("fullScreen", fullScreen)
                        builder.withString("url", webUrl)
                        builder.withString("back_mode", backMode)
                        builder.withString("sign", sign)
                        if (bridge != null) {
                            MonitorUrlUtils.handleMockProgress(builder, jsonObject, bridge)
                        }
                        UrlRouter.route(builder)
                        return
                    } else {
                        val startsWith = url.startsWith("albevo://x5web")
                        if (startsWith) {
                            val decodeUrl2 = URLDecoder.decode(url, "UTF-8")
                            val webUrl = decodeUrl2.substringAfter("web_url=", "")
                            val builder = RouteBuilder(context, "/x5web")
                            builder.withBoolean("on_show_refresh", onShowRefresh)
                            builder.withString("fullScreen", fullScreen)
                            // The x5web route takes the target under "web_url" rather than "url",
                            // and it gets no "sign" value.
                            builder.withString("web_url", webUrl)
                            builder.withString("back_mode", backMode)
                            if (bridge != null) {
                                MonitorUrlUtils.handleMockProgress(builder, jsonObject, bridge)
                            }
                            UrlRouter.route(builder)
                            return
                        }
                    }
                    if (StringUtils.isNotEmpty(uri.getQueryParameter("redirect"))) {
                        val targetUrl = url.replace("albevo:/", "")
                        val builder = RouteBuilder(context, targetUrl)
                        builder.withString("sign", sign)
                        UrlRouter.route(builder)
                        return
                    }
                    // Popup fires only when a bridge is present
                    if (url.contains("/congratulationsPopWindow") && bridge != null) {
                        bridge.scheduleCongratsCallback()
                    }
                    // Every other albevo url goes to the bridge's pay handler first and is then
                    // opened by UrlRouter.
                    bridge?.handlePayUrl(url, uri)
                    UrlRouter.open(context, url)
                    return
                }
                "tel" -> {
                    // The dial intent uses the decoded uri. A non-Activity context needs NEW_TASK
                    // to start an activity.
                    val intent = Intent("android.intent.action.DIAL", uri)
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return
                }
                "mqqopensdkapi" -> {
                    openQqUrl(context, url)
                    return
                }
                "mgcgame" -> {
                    // This scheme is accepted, but no action is taken.
                    return
                }
                else -> {
                    // No-op for unknown scheme.
                    return
                }
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            return
        } catch (e: JSONException) {
            // Malformed JSON shows a "protocol error" toast instead of printing a trace.
            ToastUtils.showText(context, "协议出错")
            return
        } catch (e: IllegalArgumentException) {
            // URLDecoder throws this for a malformed escape such as "%zz", and the action is
            // dropped.
            e.printStackTrace()
            return
        }
    }
}
