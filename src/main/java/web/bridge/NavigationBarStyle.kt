/*
 * Holds four display values for a navigation bar as plain mutable fields with getters and setters;
 * nothing checks them, so colors stay as the strings given.
 */
package web.bridge

class NavigationBarStyle {

	private var backgroundColor: String? = null
	/**
	 * Stays 0 until setTextSize is called, while the three string fields start as null.
	 */
	private var textSize = 0
	private var textColor: String? = null
	private var text: String? = null

	fun getBackgroundColor(): String? {
		return backgroundColor
	}

	fun getText(): String? {
		return text
	}

	fun getTextColor(): String? {
		return textColor
	}

	fun getTextSize(): Int {
		return textSize
	}

	override fun toString(): String {
		return "backgroundColor=" + backgroundColor + ", textSize=" + textSize +
				", textColor=" + textColor + ", text=" + text
	}

	fun setBackgroundColor(backgroundColor: String?) {
		this.backgroundColor = backgroundColor
	}

	fun setText(text: String?) {
		this.text = text
	}

	fun setTextColor(textColor: String?) {
		this.textColor = textColor
	}

	fun setTextSize(textSize: Int) {
		this.textSize = textSize
	}
}
