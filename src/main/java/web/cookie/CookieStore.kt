/*
 * Collects cookie pairs and target domains, then writes them into the WebView CookieManager. One
 * shared instance is built lazily on first access to instance. putCookie and addDomain return the
 * store for chaining and change only the in-memory map and list, so nothing reaches WebView until
 * syncCookies runs.
 */
package web.cookie

import android.os.Build
import android.webkit.CookieManager

class CookieStore {


	companion object CookieStoreFactory {

		val instance: CookieStore by lazy {

			CookieStore()
		}
	}

	private val cookieManager: CookieManager = CookieManager.getInstance()

	private val cookies: HashMap<String, String> = HashMap()

	private val domains: MutableList<String> = ArrayList()


	fun syncCookies() {

		val cookieLines = ArrayList<String>()

		// Every cookie goes to every domain: two cookies and two domains give four setCookie
		// calls, each with a line like a=1; for one domain.
		cookies.forEach {

			cookieLines.add("${it.key}=${it.value};")
		}

		domains.forEach { domain ->

			cookieLines.forEach { cookieManager.setCookie(domain, it) }
		}

		cookieManager.flush()
	}


	fun clearCookies() {

		// Below Lollipop this does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			cookieManager.removeSessionCookies {

			}

			cookieManager.removeAllCookies {

			}
			cookieManager.flush()
		}
	}


	fun putCookie(key: String?, value: String?): CookieStore {

		if (null != key && null != value) {

			// A later call with the same key replaces the value, and a null key or value is
			// ignored.
			cookies[key] = value
		}

		return this
	}

	fun addDomain(domain: String): CookieStore {

		domains.add(domain)

		return this
	}

	fun getCookie(url: String): String? {

		return cookieManager.getCookie(url) ?: ""
	}
}
