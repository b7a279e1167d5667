/*
 * Implements Guard so that inspect returns true for every url, including null.
 */
package web.engine

import com.cyvonex.libs.hyper.webview.Guard

/**
 * 使用Guard模块，对url合法性拦截检测，默认配置允许全部通过检测
 */
object AllowAllGuard : Guard {

	/**
	 * default allow all urls pass
	 */
	override fun inspect(url: String?): Boolean {
		return true
	}
}
