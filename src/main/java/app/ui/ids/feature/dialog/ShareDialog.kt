/*
 * A dialog anchored to the bottom of the window, with three platform buttons and a cancel button.
 * Callers set title, image, link and an optional listener. Tapping a platform button builds
 * webpage share parameters from the values held at that moment. It hands them to the ShareSDK
 * platform of that name, with the listener attached, and then closes the dialog.
 */
package app.ui.ids.feature.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import com.talratro.yxs.R

/**
 * 分享弹框：微信好友、朋友圈、QQ，分享网页（标题、图片、链接）
 */
class ShareDialog(activity: Activity) : Dialog(activity, R.style.CustomDialog) {
    /**
     * Values that were never set stay empty strings and are shared as empty strings.
     */
    private var shareTitle = ""
    private var shareImage = ""
    private var shareUrl = ""
    private var shareCallback: PlatformActionListener? = null

    init {
        // The layout has to be set before the findViewById calls below can find the buttons.
        setContentView(R.layout.dialog_share)
        window?.setGravity(Gravity.BOTTOM)
        findViewById<View>(R.id.wx_share).setOnClickListener { share("Wechat") }
        findViewById<View>(R.id.wxm_share).setOnClickListener { share("WechatMoments") }
        findViewById<View>(R.id.qq_share).setOnClickListener { share("QQ") }
        findViewById<View>(R.id.cancle_share).setOnClickListener { dismiss() }
    }

    fun setShareTitle(title: String) {
        shareTitle = title
    }

    fun setShareImage(image: String) {
        shareImage = image
    }

    fun setShareUrl(url: String) {
        shareUrl = url
    }

    fun setShareCallback(callback: PlatformActionListener) {
        shareCallback = callback
    }

    private fun share(platformName: String) {
        val params = Platform.ShareParams()
        params.setShareType(Platform.SHARE_WEBPAGE)
        params.setTitle(shareTitle)
        params.setImageUrl(shareImage)
        params.setUrl(shareUrl)
        val platform = ShareSDK.getPlatform(platformName)
        // A null listener is passed when setShareCallback was never called.
        platform.setPlatformActionListener(shareCallback)
        platform.share(params)
        dismiss()
    }
}
