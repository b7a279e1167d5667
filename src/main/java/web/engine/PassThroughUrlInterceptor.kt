/*
 * A shared UrlInterceptor that hands back the very same request object, null included.
 */
package web.engine

import com.cyvonex.libs.hyper.webview.UrlInterceptor
import web.hyper.url.UrlRequest

/**
 * 使用引擎的url拦截机制
 */
object PassThroughUrlInterceptor : UrlInterceptor {

	/**
	 * default return not modify url
	 */
	override fun process(request: UrlRequest?): UrlRequest? {
		return request
	}
}
