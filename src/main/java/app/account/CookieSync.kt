/*
 * Writes a studentId cookie for every web host in the table, so the web pages of each environment
 * can read the current student.
 */
package app.account

/**
 * Writes the student's cookie for the web pages on the three web hosts.
 */
object CookieSync {

    /**
     * Each key is a page URL, and its value is the cookie domain written for that URL.
     */
    private val hosts = mapOf(
        "https://mobile.learnhub.example" to ".learnhub.example",
        "https://pre-mobile.learnhub.example" to ".learnhub.example",
        "https://stage-mobile.learnhub-qa.example" to ".learnhub-qa.example"
    )

    fun collectStudentCookies(studentId: String) {
        // Makes one setCookie call per entry, three in all, each formatted with that entry's
        // domain.
        hosts.forEach { (url, domain) ->
            WebCookieSync.getInstance().setCookie(url, WebCookieSync.formatCookie(domain, "studentId", studentId))
        }
    }
}
